/*
 * Mirrors nested JSON as result, then data, then a Team array, where each Team carries the
 * StatLine numbers plus its name and record. Levels missing from the JSON stay null.
 */
package net.cybelia.nba.live.data;

/**
 * Team leaders in one stat item, ranked from 1.
 */
public class TeamList
{

	private Result result;

	public Result getResult()
	{
		return result;
	}

	public static final class Team extends StatLine
	{
		/**
		 * Gson sets these from keys of the same name, together with the inherited StatLine fields.
		 */
		private String team_name;
		private String games;
		private String wins;
		private String losses;
		private String win_pct;

		public String getTeam_name()
		{
			return team_name;
		}

		public String getGames()
		{
			return games;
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
	}

	public static final class Data
	{
		private Team[] teams;

		public Team[] getTeams()
		{
			return teams;
		}
	}

	public static final class Result
	{
		private Data data;

		public Data getData()
		{
			return data;
		}
	}
}
