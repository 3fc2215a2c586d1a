/*
 * Holds the numbers that leader rows share, and TeamList.Team extends it with team fields. No
 * constructor or setter assigns anything, so values arrive only through reflection, as when Gson
 * parses JSON into a subclass. Gson fills these inherited fields along with the subclass's own.
 * Each getter returns its field as parsed, or null when the key was absent.
 */
package net.cybelia.nba.live.data;

/**
 * One leader's stat line, as PlayerList and TeamList give it. Every value is shown as text, so
 * all stay strings. A blank instance stands for the header row.
 */
public abstract class StatLine
{
	/**
	 * With a default Gson such as JsonUtils holds, each field name must equal its JSON key
	 * exactly, snake_case included. A renamed field stays null after parsing.
	 */
	private String rank;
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
	private String rebounds;
	private String assists;
	private String turnovers;
	/**
	 * Kept as text like the others, so the ratio's format, decimal places included, is whatever
	 * the source sent.
	 */
	private String assists_turnover_ratio;
	private String steals;
	private String blocks;
	private String personal_fouls;

	public String getRank()
	{
		return rank;
	}

	public String getMinutes()
	{
		return minutes;
	}

	public String getPoints()
	{
		return points;
	}

	public String getField_goals_made()
	{
		return field_goals_made;
	}

	public String getField_goals_att()
	{
		return field_goals_att;
	}

	public String getField_goals_pct()
	{
		return field_goals_pct;
	}

	public String getThree_points_made()
	{
		return three_points_made;
	}

	public String getThree_points_att()
	{
		return three_points_att;
	}

	public String getThree_points_pct()
	{
		return three_points_pct;
	}

	public String getFree_throws_made()
	{
		return free_throws_made;
	}

	public String getFree_throws_att()
	{
		return free_throws_att;
	}

	public String getFree_throws_pct()
	{
		return free_throws_pct;
	}

	public String getOffensive_rebounds()
	{
		return offensive_rebounds;
	}

	public String getRebounds()
	{
		return rebounds;
	}

	public String getAssists()
	{
		return assists;
	}

	public String getTurnovers()
	{
		return turnovers;
	}

	public String getAssists_turnover_ratio()
	{
		return assists_turnover_ratio;
	}

	public String getSteals()
	{
		return steals;
	}

	public String getBlocks()
	{
		return blocks;
	}

	public String getPersonal_fouls()
	{
		return personal_fouls;
	}
}
