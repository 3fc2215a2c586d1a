/*
 * Holds one box-score response as a tree of plain serializable holders. LookScore wraps a
 * LookScoreResult, which carries a status, a timestamp string and a LookScoreData with home and
 * away LookScoreTeam entries. Each team is a LookScorePlayer array plus one LookScoreTotal. Every
 * statistic, identifier and flag is kept as a String exactly as passed in, with no parsing,
 * validation or null checks. Objects are built bottom-up through the all-argument constructors and
 * can be changed afterwards through the setters. Calling toString on the outer object walks the
 * whole tree and prints arrays element by element.
 */
package net.cybelia.nba.live.data;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Root holder whose only state is one reference to the result, so a null result is stored and
 * printed as null.
 */
public class LookScore implements Serializable
{
	
	/**
	 * Fixed version id for Java serialization: streams written with this class stay readable after
	 * compatible field changes only while the value is left at 1.
	 */
	private static final long serialVersionUID = 1L;
	private LookScoreResult result;
	
	/**
	 * Stores the reference as given; the result object is shared with the caller, not copied.
	 */
	public LookScore(LookScoreResult result)
	{
		this.result = result;
	}
	
	public LookScoreResult getResult()
	{
		return result;
	}
	
	public void setResult(LookScoreResult result)
	{
		this.result = result;
	}
	
	@Override
	public String toString()
	{
		// String concatenation turns a null result into the text null instead of throwing.
		return "LookScore [result=" + result + "]";
	}
	
	/**
	 * Team-level aggregate line of a box score; it mirrors the per-player statistic fields but
	 * carries a team name, tid and score in place of player identity and points.
	 */
	public static final class LookScoreTotal implements Serializable
	{
		/**
		 * Each nested class declares its own id because Java serialization versions every class
		 * separately.
		 */
		private static final long serialVersionUID = 1L;
		private String team_name;
		private String tid;
		private String minutes;
		/**
		 * Kept as text and never used in arithmetic here, so comparing or adding scores needs the
		 * caller to parse them first.
		 */
		private String score;
		/**
		 * Made, attempted and percentage values are stored independently and nothing recomputes
		 * the percentage: with made 5 and att 10, the pct field still holds whatever string was
		 * supplied, not necessarily 50 or 0.5.
		 */
		private String field_goals_made;
		private String field_goals_att;
		private String field_goals_pct;
		private String three_points_made;
		private String three_points_att;
		private String three_points_pct;
		private String free_throws_made;
		private String free_throws_att;
		private String free_throws_pct;
		private String offensive_rebounds;
		private String defensive_rebounds;
		/**
		 * Not derived from offensive plus defensive rebounds; all three are separate inputs and
		 * can disagree.
		 */
		private String rebounds;
		private String assists;
		private String turnovers;
		private String steals;
		private String blocks;
		private String personal_fouls;
		
		/**
		 * All 21 parameters are Strings taken by position, so swapping two arguments, such as made
		 * and attempted, still compiles and silently stores the wrong values; keep call sites in
		 * the exact order of this parameter list.
		 */
		public LookScoreTotal(String team_name, String tid, String minutes,
				String score, String field_goals_made, String field_goals_att,
				String field_goals_pct, String three_points_made,
				String three_points_att, String three_points_pct,
				String free_throws_made, String free_throws_att,
				String free_throws_pct, String offensive_rebounds,
				String defensive_rebounds, String rebounds, String assists,
				String turnovers, String steals, String blocks,
				String personal_fouls)
		{
			this.team_name = team_name;
			this.tid = tid;
			this.minutes = minutes;
			this.score = score;
			this.field_goals_made = field_goals_made;
			this.field_goals_att = field_goals_att;
			this.field_goals_pct = field_goals_pct;
			this.three_points_made = three_points_made;
			this.three_points_att = three_points_att;
			this.three_points_pct = three_points_pct;
			this.free_throws_made = free_throws_made;
			this.free_throws_att = free_throws_att;
			this.free_throws_pct = free_throws_pct;
			this.offensive_rebounds = offensive_rebounds;
			this.defensive_rebounds = defensive_rebounds;
			this.rebounds = rebounds;
			this.assists = assists;
			this.turnovers = turnovers;
			this.steals = steals;
			this.blocks = blocks;
			this.personal_fouls = personal_fouls;
		}
		
		/**
		 * Getters return the stored reference and setters replace it without checks, so null and
		 * empty strings pass through unchanged.
		 */
		public String getTeam_name()
		{
			return team_name;
		}
		
		public void setTeam_name(String team_name)
		{
			this.team_name = team_name;
		}
		
		public String getTid()
		{
			return tid;
		}
		
		public void setTid(String tid)
		{
			this.tid = tid;
		}
		
		public String getMinutes()
		{
			return minutes;
		}
		
		public void setMinutes(String minutes)
		{
			this.minutes = minutes;
		}
		
		public String getScore()
		{
			return score;
		}
		
		public void setScore(String score)
		{
			this.score = score;
		}
		
		public String getField_goals_made()
		{
			return field_goals_made;
		}
		
		public void setField_goals_made(String field_goals_made)
		{
			this.field_goals_made = field_goals_made;
		}
		
		public String getField_goals_att()
		{
			return field_goals_att;
		}
		
		public void setField_goals_att(String field_goals_att)
		{
			this.field_goals_att = field_goals_att;
		}
		
		public String getField_goals_pct()
		{
			return field_goals_pct;
		}
		
		public void setField_goals_pct(String field_goals_pct)
		{
			this.field_goals_pct = field_goals_pct;
		}
		
		public String getThree_points_made()
		{
			return three_points_made;
		}
		
		public void setThree_points_made(String three_points_made)
		{
			this.three_points_made = three_points_made;
		}
		
		public String getThree_points_att()
		{
			return three_points_att;
		}
		
		public void setThree_points_att(String three_points_att)
		{
			this.three_points_att = three_points_att;
		}
		
		public String getThree_points_pct()
		{
			return three_points_pct;
		}
		
		public void setThree_points_pct(String three_points_pct)
		{
			this.three_points_pct = three_points_pct;
		}
		
		public String getFree_throws_made()
		{
			return free_throws_made;
		}
		
		public void setFree_throws_made(String free_throws_made)
		{
			this.free_throws_made = free_throws_made;
		}
		
		public String getFree_throws_att()
		{
			return free_throws_att;
		}
		
		public void setFree_throws_att(String free_throws_att)
		{
			this.free_throws_att = free_throws_att;
		}
		
		public String getFree_throws_pct()
		{
			return free_throws_pct;
		}
		
		public void setFree_throws_pct(String free_throws_pct)
		{
			this.free_throws_pct = free_throws_pct;
		}
		
		public String getOffensive_rebounds()
		{
			return offensive_rebounds;
		}
		
		public void setOffensive_rebounds(String offensive_rebounds)
		{
			this.offensive_rebounds = offensive_rebounds;
		}
		
		public String getDefensive_rebounds()
		{
			return defensive_rebounds;
		}
		
		public void setDefensive_rebounds(String defensive_rebounds)
		{
			this.defensive_rebounds = defensive_rebounds;
		}
		
		public String getRebounds()
		{
			return rebounds;
		}
		
		public void setRebounds(String rebounds)
		{
			this.rebounds = rebounds;
		}
		
		public String getAssists()
		{
			return assists;
		}
		
		public void setAssists(String assists)
		{
			this.assists = assists;
		}
		
		public String getTurnovers()
		{
			return turnovers;
		}
		
		public void setTurnovers(String turnovers)
		{
			this.turnovers = turnovers;
		}
		
		public String getSteals()
		{
			return steals;
		}
		
		public void setSteals(String steals)
		{
			this.steals = steals;
		}
		
		public String getBlocks()
		{
			return blocks;
		}
		
		public void setBlocks(String blocks)
		{
			this.blocks = blocks;
		}
		
		public String getPersonal_fouls()
		{
			return personal_fouls;
		}
		
		public void setPersonal_fouls(String personal_fouls)
		{
			this.personal_fouls = personal_fouls;
		}
		
		@Override
		public String toString()
		{
			// Lists every field in declaration order; a null field appears as the word null.
			return "LookScoreTotal [team_name=" + team_name + ", tid=" + tid
					+ ", minutes=" + minutes + ", score=" + score
					+ ", field_goals_made=" + field_goals_made
					+ ", field_goals_att=" + field_goals_att
					+ ", field_goals_pct=" + field_goals_pct
					+ ", three_points_made=" + three_points_made
					+ ", three_points_att=" + three_points_att
					+ ", three_points_pct=" + three_points_pct
					+ ", free_throws_made=" + free_throws_made
					+ ", free_throws_att=" + free_throws_att
					+ ", free_throws_pct=" + free_throws_pct
					+ ", offensive_rebounds=" + offensive_rebounds
					+ ", defensive_rebounds=" + defensive_rebounds
					+ ", rebounds=" + rebounds + ", assists=" + assists
					+ ", turnovers=" + turnovers + ", steals=" + steals
					+ ", blocks=" + blocks + ", personal_fouls="
					+ personal_fouls + "]";
		}
	}
	
	/**
	 * Per-player box-score line; its statistic fields after points match LookScoreTotal field for
	 * field, while identity comes from first name, last name and pid.
	 */
	public static final class LookScorePlayer implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String first_name;
		private String last_name;
		private String pid;
		/**
		 * starter and played are Strings, not booleans, so whatever text was supplied is stored
		 * and any yes/no test must compare that text.
		 */
		private String starter;
		private String played;
		private String position;
		/**
		 * No time format is imposed on minutes; it is stored as received.
		 */
		private String minutes;
		private String points;
		private String field_goals_made;
		private String field_goals_att;
		private String field_goals_pct;
		private String three_points_made;
		private String three_points_att;
		private String three_points_pct;
		private String free_throws_made;
		private String free_throws_att;
		private String free_throws_pct;
		private String offensive_rebounds;
		private String defensive_rebounds;
		private String rebounds;
		private String assists;
		private String turnovers;
		private String steals;
		private String blocks;
		private String personal_fouls;
		
		/**
		 * Takes 25 positional Strings: six identity fields, then minutes, points, then the same 17
		 * statistics in the same order as the LookScoreTotal constructor uses after its score
		 * parameter.
		 */
		public LookScorePlayer(String first_name, String last_name, String pid,
				String starter, String played, String position,
				String minutes, String points, String field_goals_made,
				String field_goals_att, String field_goals_pct,
				String three_points_made, String three_points_att,
				String three_points_pct, String free_throws_made,
				String free_throws_att, String free_throws_pct,
				String offensive_rebounds, String defensive_rebounds,
				String rebounds, String assists, String turnovers, String steals,
				String blocks, String personal_fouls)
		{
			this.first_name = first_name;
			this.last_name = last_name;
			this.pid = pid;
			this.starter = starter;
			this.played = played;
			this.position = position;
			this.minutes = minutes;
			this.points = points;
			this.field_goals_made = field_goals_made;
			this.field_goals_att = field_goals_att;
			this.field_goals_pct = field_goals_pct;
			this.three_points_made = three_points_made;
			this.three_points_att = three_points_att;
			this.three_points_pct = three_points_pct;
			this.free_throws_made = free_throws_made;
			this.free_throws_att = free_throws_att;
			this.free_throws_pct = free_throws_pct;
			this.offensive_rebounds = offensive_rebounds;
			this.defensive_rebounds = defensive_rebounds;
			this.rebounds = rebounds;
			this.assists = assists;
			this.turnovers = turnovers;
			this.steals = steals;
			this.blocks = blocks;
			this.personal_fouls = personal_fouls;
		}
		
		public String getFirst_name()
		{
			return first_name;
		}
		
		public void setFirst_name(String first_name)
		{
			this.first_name = first_name;
		}
		
		public String getLast_name()
		{
			return last_name;
		}
		
		public void setLast_name(String last_name)
		{
			this.last_name = last_name;
		}
		
		public String getPid()
		{
			return pid;
		}
		
		public void setPid(String pid)
		{
			this.pid = pid;
		}
		
		public String getStarter()
		{
			return starter;
		}
		
		public void setStarter(String starter)
		{
			this.starter = starter;
		}
		
		public String getPlayed()
		{
			return played;
		}
		
		public void setPlayed(String played)
		{
			this.played = played;
		}
		
		public String getPosition()
		{
			return position;
		}
		
		public void setPosition(String position)
		{
			this.position = position;
		}
		
		public String getMinutes()
		{
			return minutes;
		}
		
		public void setMinutes(String minutes)
		{
			this.minutes = minutes;
		}
		
		public String getPoints()
		{
			return points;
		}
		
		public void setPoints(String points)
		{
			this.points = points;
		}
		
		public String getField_goals_made()
		{
			return field_goals_made;
		}
		
		public void setField_goals_made(String field_goals_made)
		{
			this.field_goals_made = field_goals_made;
		}
		
		public String getField_goals_att()
		{
			return field_goals_att;
		}
		
		public void setField_goals_att(String field_goals_att)
		{
			this.field_goals_att = field_goals_att;
		}
		
		public String getField_goals_pct()
		{
			return field_goals_pct;
		}
		
		public void setField_goals_pct(String field_goals_pct)
		{
			this.field_goals_pct = field_goals_pct;
		}
		
		public String getThree_points_made()
		{
			return three_points_made;
		}
		
		public void setThree_points_made(String three_points_made)
		{
			this.three_points_made = three_points_made;
		}
		
		public String getThree_points_att()
		{
			return three_points_att;
		}
		
		public void setThree_points_att(String three_points_att)
		{
			this.three_points_att = three_points_att;
		}
		
		public String getThree_points_pct()
		{
			return three_points_pct;
		}
		
		public void setThree_points_pct(String three_points_pct)
		{
			this.three_points_pct = three_points_pct;
		}
		
		public String getFree_throws_made()
		{
			return free_throws_made;
		}
		
		public void setFree_throws_made(String free_throws_made)
		{
			this.free_throws_made = free_throws_made;
		}
		
		public String getFree_throws_att()
		{
			return free_throws_att;
		}
		
		public void setFree_throws_att(String free_throws_att)
		{
			this.free_throws_att = free_throws_att;
		}
		
		public String getFree_throws_pct()
		{
			return free_throws_pct;
		}
		
		public void setFree_throws_pct(String free_throws_pct)
		{
			this.free_throws_pct = free_throws_pct;
		}
		
		public String getOffensive_rebounds()
		{
			return offensive_rebounds;
		}
		
		public void setOffensive_rebounds(String offensive_rebounds)
		{
			this.offensive_rebounds = offensive_rebounds;
		}
		
		public String getDefensive_rebounds()
		{
			return defensive_rebounds;
		}
		
		public void setDefensive_rebounds(String defensive_rebounds)
		{
			this.defensive_rebounds = defensive_rebounds;
		}
		
		public String getRebounds()
		{
			return rebounds;
		}
		
		public void setRebounds(String rebounds)
		{
			this.rebounds = rebounds;
		}
		
		public String getAssists()
		{
			return assists;
		}
		
		public void setAssists(String assists)
		{
			this.assists = assists;
		}
		
		public String getTurnovers()
		{
			return turnovers;
		}
		
		public void setTurnovers(String turnovers)
		{
			this.turnovers = turnovers;
		}
		
		public String getSteals()
		{
			return steals;
		}
		
		public void setSteals(String steals)
		{
			this.steals = steals;
		}
		
		public String getBlocks()
		{
			return blocks;
		}
		
		public void setBlocks(String blocks)
		{
			this.blocks = blocks;
		}
		
		public String getPersonal_fouls()
		{
			return personal_fouls;
		}
		
		public void setPersonal_fouls(String personal_fouls)
		{
			this.personal_fouls = personal_fouls;
		}
		
		@Override
		public String toString()
		{
			// Same field-by-field format as LookScoreTotal.toString, led by the identity fields.
			return "LookScorePlayer [first_name=" + first_name + ", last_name="
					+ last_name + ", pid=" + pid + ", starter=" + starter
					+ ", played=" + played + ", position=" + position
					+ ", minutes=" + minutes + ", points=" + points
					+ ", field_goals_made=" + field_goals_made
					+ ", field_goals_att=" + field_goals_att
					+ ", field_goals_pct=" + field_goals_pct
					+ ", three_points_made=" + three_points_made
					+ ", three_points_att=" + three_points_att
					+ ", three_points_pct=" + three_points_pct
					+ ", free_throws_made=" + free_throws_made
					+ ", free_throws_att=" + free_throws_att
					+ ", free_throws_pct=" + free_throws_pct
					+ ", offensive_rebounds=" + offensive_rebounds
					+ ", defensive_rebounds=" + defensive_rebounds
					+ ", rebounds=" + rebounds + ", assists=" + assists
					+ ", turnovers=" + turnovers + ", steals=" + steals
					+ ", blocks=" + blocks + ", personal_fouls="
					+ personal_fouls + "]";
		}
	}
	
	/**
	 * Groups one side's player lines with that side's aggregate line; nothing ties the total to
	 * the players, so the player values are never summed or checked against it.
	 */
	public static final class LookScoreTeam implements Serializable
	{
		private static final long serialVersionUID = 1L;
		/**
		 * A fixed-length array set by whoever builds the team; it may be null or empty, since
		 * nothing checks it.
		 */
		private LookScorePlayer[] players;
		private LookScoreTotal total;
		
		/**
		 * Keeps the array reference itself, so later writes into the caller's array also change
		 * this team.
		 */
		public LookScoreTeam(LookScorePlayer[] players, LookScoreTotal total)
		{
			this.players = players;
			this.total = total;
		}
		
		/**
		 * Returns the internal array, so a caller writing into an element slot changes this team's
		 * roster in place.
		 */
		public LookScorePlayer[] getPlayers()
		{
			return players;
		}
		
		public void setPlayers(LookScorePlayer[] players)
		{
			this.players = players;
		}
		
		public LookScoreTotal getTotal()
		{
			return total;
		}
		
		public void setTotal(LookScoreTotal total)
		{
			this.total = total;
		}
		
		@Override
		public String toString()
		{
			// Arrays.toString prints each player's own toString, or null for a null array, instead
			// of the array's identity hash.
			return "LookScoreTeam [players=" + Arrays.toString(players)
					+ ", total=" + total + "]";
		}
	}
	
	/**
	 * One game's two sides; which team is home and which is away is fixed only by the constructor
	 * argument order.
	 */
	public static final class LookScoreData implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private LookScoreTeam home;
		private LookScoreTeam away;
		
		/**
		 * Home comes first and away second; both have the same type, so reversing them compiles
		 * without complaint.
		 */
		public LookScoreData(LookScoreTeam home, LookScoreTeam away)
		{
			this.home = home;
			this.away = away;
		}
		
		public LookScoreTeam getHome()
		{
			return home;
		}
		
		public void setHome(LookScoreTeam home)
		{
			this.home = home;
		}
		
		public LookScoreTeam getAway()
		{
			return away;
		}
		
		public void setAway(LookScoreTeam away)
		{
			this.away = away;
		}
		
		@Override
		public String toString()
		{
			return "LookScoreData [home=" + home + ", away=" + away + "]";
		}
	}
	
	/**
	 * Code and message pair kept as raw strings; this class does not interpret the code.
	 */
	public static final class LookScoreStatus implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String code;
		private String msg;
		
		public LookScoreStatus(String code, String msg)
		{
			this.code = code;
			this.msg = msg;
		}
		
		public String getCode()
		{
			return code;
		}
		
		public void setCode(String code)
		{
			this.code = code;
		}
		
		public String getMsg()
		{
			return msg;
		}
		
		public void setMsg(String msg)
		{
			this.msg = msg;
		}
		
		@Override
		public String toString()
		{
			return "LookScoreStatus [code=" + code + ", msg=" + msg + "]";
		}
	}
	
	/**
	 * Top payload whose status, timestamp and data are independent, so data can be present or null
	 * whatever the status says.
	 */
	public static final class LookScoreResult implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private LookScoreStatus status;
		/**
		 * Stays a string, with no date parsing or time-zone handling here.
		 */
		private String timestamp;
		private LookScoreData data;
		
		/**
		 * Arguments are stored as given, in status, timestamp, data order.
		 */
		public LookScoreResult(LookScoreStatus status, String timestamp,
				LookScoreData data)
		{
			this.status = status;
			this.timestamp = timestamp;
			this.data = data;
		}
		
		public LookScoreStatus getStatus()
		{
			return status;
		}
		
		public void setStatus(LookScoreStatus status)
		{
			this.status = status;
		}
		
		public String getTimestamp()
		{
			return timestamp;
		}
		
		public void setTimestamp(String timestamp)
		{
			this.timestamp = timestamp;
		}
		
		public LookScoreData getData()
		{
			return data;
		}
		
		public void setData(LookScoreData data)
		{
			this.data = data;
		}
		
		@Override
		public String toString()
		{
			// Printing a result recursively prints the status and the full data tree, which for a
			// whole game with every player can be a very long string.
			return "LookScoreResult [status=" + status + ", timestamp="
					+ timestamp + ", data=" + data + "]";
		}
	}
}
