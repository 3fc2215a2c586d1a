/*
 * Mirrors nested JSON as result, then data, then one TeamRanking array for each conference. Any
 * level is null when its key is missing.
 */
package net.cybelia.nba.live.data;

/**
 * Standings by conference, each array ranked by winning percentage.
 */
public class TeamConference
{

	private Result result;

	public Result getResult()
	{
		return result;
	}

	public static final class Data
	{
		private TeamRanking[] eastern;
		private TeamRanking[] western;

		public TeamRanking[] getEastern()
		{
			return eastern;
		}

		public TeamRanking[] getWestern()
		{
			return western;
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
