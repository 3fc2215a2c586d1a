/*
 * One standings row as TeamConference arrays hold it. It is filled only by reflection, since
 * nothing else assigns its fields, and each getter returns a field as parsed, or null when absent.
 * Records are split into paired win and loss strings for overall, home, road, conference, division
 * and last-ten games. The streak is a kind string plus a length string.
 */
package net.cybelia.nba.live.data;

import java.io.Serializable;

/**
 * One team's line in the standings. Every value is shown as text, so all stay strings. A blank
 * instance stands for the header row. Serializable because TeamDivision holds it.
 */
public class TeamRanking implements Serializable
{

	/**
	 * Fixed so that Java serialization does not derive an ID from the class shape. Reading stored
	 * instances then depends only on the fields staying compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String rank;
	private String team_name;
	private String wins;
	private String losses;
	private String win_pct;
	private String games_behind;
	private String points_for;
	private String points_against;
	private String point_diff;
	private String home_wins;
	private String home_losses;
	private String road_wins;
	private String road_losses;
	private String conference_wins;
	private String conference_losses;
	private String division_wins;
	private String division_losses;
	private String last_10_wins;
	private String last_10_losses;
	private String streak_kind;
	private String streak_length;

	/**
	 * Gson calls a no-argument constructor when one exists, so every field starts null until
	 * parsing sets it.
	 */
	public TeamRanking()
	{
	}

	public String getRank()
	{
		return rank;
	}

	public String getTeam_name()
	{
		return team_name;
	}

	public String getWins()
	{
		return wins;
	}

	public String getLosses()
	{
		return losses;
	}

	public String getWin_pct()
	{
		return win_pct;
	}

	public String getGames_behind()
	{
		return games_behind;
	}

	public String getPoints_for()
	{
		return points_for;
	}

	public String getPoints_against()
	{
		return points_against;
	}

	public String getPoint_diff()
	{
		return point_diff;
	}

	public String getHome_wins()
	{
		return home_wins;
	}

	public String getHome_losses()
	{
		return home_losses;
	}

	public String getRoad_wins()
	{
		return road_wins;
	}

	public String getRoad_losses()
	{
		return road_losses;
	}

	public String getConference_wins()
	{
		return conference_wins;
	}

	public String getConference_losses()
	{
		return conference_losses;
	}

	public String getDivision_wins()
	{
		return division_wins;
	}

	public String getDivision_losses()
	{
		return division_losses;
	}

	public String getLast_10_wins()
	{
		return last_10_wins;
	}

	public String getLast_10_losses()
	{
		return last_10_losses;
	}

	public String getStreak_kind()
	{
		return streak_kind;
	}

	public String getStreak_length()
	{
		return streak_length;
	}
}
