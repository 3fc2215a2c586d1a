/*
 * Data holder for one day's games: a MatchList holds a league and an array of Match, each Match
 * has an away and a home MatchTeam, and each team carries its period scores and stat leaders.
 * Match also has setters for flattened team fields, which the JSON does not supply, and for a game
 * type, plus helpers that classify the status text.
 */
package net.cybelia.nba.live.data;

import java.io.Serializable;

/**
 * One day's games. The league type is the badge that every game of the answer shows.
 */
public class MatchList
{

	private MatchLeague league;
	private Match[] matches;

	public MatchLeague getLeague()
	{
		return league;
	}

	public Match[] getMatches()
	{
		return matches;
	}

	/**
	 * Not Serializable: only MatchList holds it, never a Match, so it never travels with a game in
	 * an Intent.
	 */
	public static final class MatchLeague
	{
		private String type;

		public String getType()
		{
			return type;
		}
	}

	/**
	 * Serializable because it travels as an Intent extra, so every type it holds is too.
	 */
	public static final class Match implements Serializable
	{
		/**
		 * A fixed serialVersionUID keeps a serialized Match readable as long as the class's fields
		 * stay compatible.
		 */
		private static final long serialVersionUID = 1L;
		private int index;
		private String status;
		private String time;
		private String[] telecast;
		private String quarter;
		private String clock;
		private MatchTeam away;
		private MatchTeam home;
		private String news_url;
		private String live_url;
		/**
		 * Not part of the JSON: NBAUtils.asList fills these from away (1) and home (2).
		 */
		private String teamId1;
		private String teamId2;
		private String teamName1;
		private String teamName2;
		private String teamScore1;
		private String teamScore2;
		/**
		 * int copies beside the string teamScore fields; each has its own setter, so nothing in
		 * this class keeps the two in step.
		 */
		private int score1;
		private int score2;
		private String gameType;

		public int getIndex()
		{
			return index;
		}

		public String getStatus()
		{
			return status;
		}

		public String getTime()
		{
			return time;
		}

		public String[] getTelecast()
		{
			return telecast;
		}

		public String getQuarter()
		{
			return quarter;
		}

		public String getClock()
		{
			return clock;
		}

		public MatchTeam getAway()
		{
			return away;
		}

		public MatchTeam getHome()
		{
			return home;
		}

		public String getNews_url()
		{
			return news_url;
		}

		public String getLive_url()
		{
			return live_url;
		}

		/**
		 * Only the exact text "inprogress" counts; a game at "halftime" is reported by isHalftime
		 * instead, not here.
		 */
		public boolean isProgress()
		{
			return "inprogress".equals(status);
		}

		/**
		 * Not started yet: the server says "created" or "scheduled".
		 */
		public boolean isCreated()
		{
			// Calling equals on the literals means a null status gives false rather than an
			// exception, in all three status helpers.
			return "created".equals(status) || "scheduled".equals(status);
		}

		public boolean isHalftime()
		{
			return "halftime".equals(status);
		}

		public String getTeamId1()
		{
			return teamId1;
		}

		public void setTeamId1(String teamId1)
		{
			this.teamId1 = teamId1;
		}

		public String getTeamId2()
		{
			return teamId2;
		}

		public void setTeamId2(String teamId2)
		{
			this.teamId2 = teamId2;
		}

		public String getTeamName1()
		{
			return teamName1;
		}

		public void setTeamName1(String teamName1)
		{
			this.teamName1 = teamName1;
		}

		public String getTeamName2()
		{
			return teamName2;
		}

		public void setTeamName2(String teamName2)
		{
			this.teamName2 = teamName2;
		}

		public String getTeamScore1()
		{
			return teamScore1;
		}

		public void setTeamScore1(String teamScore1)
		{
			this.teamScore1 = teamScore1;
		}

		public String getTeamScore2()
		{
			return teamScore2;
		}

		public void setTeamScore2(String teamScore2)
		{
			this.teamScore2 = teamScore2;
		}

		public int getScore1()
		{
			return score1;
		}

		public void setScore1(int score1)
		{
			this.score1 = score1;
		}

		public int getScore2()
		{
			return score2;
		}

		public void setScore2(int score2)
		{
			this.score2 = score2;
		}

		public String getGameType()
		{
			return gameType;
		}

		public void setGameType(String gameType)
		{
			this.gameType = gameType;
		}
	}

	/**
	 * One side of a game. score, wins and losses are shown as text, so they stay strings.
	 */
	public static final class MatchTeam implements Serializable
	{
		/**
		 * Serializable like Match, and so are MatchScore and MatchLeader, because a Match carries
		 * them into its Intent extra; one non-serializable member would make writing the Match
		 * fail.
		 */
		private static final long serialVersionUID = 1L;
		private String tid;
		private String name;
		private String score;
		private String wins;
		private String losses;
		/**
		 * Period points as text; ten fields leave room for four quarters and up to six overtimes.
		 */
		private MatchScore scoring;
		private MatchLeader[] leader;

		public String getTid()
		{
			return tid;
		}

		public String getName()
		{
			return name;
		}

		public String getScore()
		{
			return score;
		}

		public String getWins()
		{
			return wins;
		}

		public String getLosses()
		{
			return losses;
		}

		public MatchScore getScoring()
		{
			return scoring;
		}

		public MatchLeader[] getLeader()
		{
			return leader;
		}
	}

	/**
	 * Points per period: score1 to score4 the quarters, score5 and up the overtimes.
	 */
	public static final class MatchScore implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String score1;
		private String score2;
		private String score3;
		private String score4;
		/**
		 * A game with two overtimes fills score5 and score6.
		 */
		private String score5;
		private String score6;
		private String score7;
		private String score8;
		private String score9;
		private String score10;

		public String getScore1()
		{
			return score1;
		}

		public String getScore2()
		{
			return score2;
		}

		public String getScore3()
		{
			return score3;
		}

		public String getScore4()
		{
			return score4;
		}

		public String getScore5()
		{
			return score5;
		}

		public String getScore6()
		{
			return score6;
		}

		public String getScore7()
		{
			return score7;
		}

		public String getScore8()
		{
			return score8;
		}

		public String getScore9()
		{
			return score9;
		}

		public String getScore10()
		{
			return score10;
		}
	}

	/**
	 * A team's leader in one item ("points", "rebounds" or "assists").
	 */
	public static final class MatchLeader implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String player;
		/**
		 * item names the stat (see the class comment) and stat holds the leader's value for it as
		 * text.
		 */
		private String stat;
		private String item;

		public String getPlayer()
		{
			return player;
		}

		public String getStat()
		{
			return stat;
		}

		public String getItem()
		{
			return item;
		}
	}
}
