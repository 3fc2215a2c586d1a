/*
 * Nested holder for the result, data and players levels of a leaders answer; reaching the players
 * means getResult().getData().getPlayers(), and a level absent from the answer leaves its
 * reference null.
 */
package net.cybelia.nba.live.data;

/**
 * Player leaders in one stat item, ranked from 1.
 */
public class PlayerList
{

	private Result result;

	public Result getResult()
	{
		return result;
	}

	/**
	 * Adds names and games counts to the fields it inherits from StatLine; the counts are kept as
	 * text.
	 */
	public static final class Player extends StatLine
	{
		private String first_name;
		private String last_name;
		private String games_played;
		private String games_started;

		public String getFirst_name()
		{
			return first_name;
		}

		public String getLast_name()
		{
			return last_name;
		}

		public String getGames_played()
		{
			return games_played;
		}

		public String getGames_started()
		{
			return games_started;
		}
	}

	public static final class Data
	{
		private Player[] players;

		public Player[] getPlayers()
		{
			return players;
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
