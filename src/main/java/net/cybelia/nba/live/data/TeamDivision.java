/*
 * Holds TeamRanking arrays grouped into six named divisions under an Eastern and a Western group,
 * as nested serializable holders. TeamDivision wraps a Result, whose Data holds one Eastern and
 * one Western object, and each of those splits its arrays across three named fields. Values are
 * stored by reference, with no copies or checks, and every holder can be changed through its
 * setters. toString descends the whole tree and prints each array's elements.
 */
package net.cybelia.nba.live.data;

import java.io.Serializable;
import java.util.Arrays;

public class TeamDivision implements Serializable
{

	private static final long serialVersionUID = 1L;
	private Result result;

	public TeamDivision(Result result)
	{
		this.result = result;
	}

	public Result getResult()
	{
		return result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}

	@Override
	public String toString()
	{
		return "TeamConference [result=" + result + "]";
	}

	/**
	 * Three division arrays with no size rule; each may be null, empty or of any length.
	 */
	public static final class Western implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private TeamRanking[] northwest;
		private TeamRanking[] pacific;
		private TeamRanking[] southwest;

		/**
		 * Arguments map in order to northwest, pacific and southwest; all three share a type, so
		 * an ordering mistake compiles silently.
		 */
		public Western(TeamRanking[] northwest, TeamRanking[] pacific,
				TeamRanking[] southwest)
		{
			this.northwest = northwest;
			this.pacific = pacific;
			this.southwest = southwest;
		}

		public TeamRanking[] getNorthwest()
		{
			return northwest;
		}

		public void setNorthwest(TeamRanking[] northwest)
		{
			this.northwest = northwest;
		}

		public TeamRanking[] getPacific()
		{
			return pacific;
		}

		public void setPacific(TeamRanking[] pacific)
		{
			this.pacific = pacific;
		}

		public TeamRanking[] getSouthwest()
		{
			return southwest;
		}

		public void setSouthwest(TeamRanking[] southwest)
		{
			this.southwest = southwest;
		}

		@Override
		public String toString()
		{
			// Arrays.toString prints each element, or the word null for a missing array.
			return "Western [northwest=" + Arrays.toString(northwest)
					+ ", pacific=" + Arrays.toString(pacific) + ", southwest="
					+ Arrays.toString(southwest) + "]";
		}
	}

	public static final class Eastern implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private TeamRanking[] atlantic;
		private TeamRanking[] central;
		private TeamRanking[] southeast;

		/**
		 * Order is atlantic, central, southeast, with the same positional risk as the Western
		 * constructor.
		 */
		public Eastern(TeamRanking[] atlantic, TeamRanking[] central,
				TeamRanking[] southeast)
		{
			this.atlantic = atlantic;
			this.central = central;
			this.southeast = southeast;
		}

		public TeamRanking[] getAtlantic()
		{
			return atlantic;
		}

		public void setAtlantic(TeamRanking[] atlantic)
		{
			this.atlantic = atlantic;
		}

		public TeamRanking[] getCentral()
		{
			return central;
		}

		public void setCentral(TeamRanking[] central)
		{
			this.central = central;
		}

		public TeamRanking[] getSoutheast()
		{
			return southeast;
		}

		public void setSoutheast(TeamRanking[] southeast)
		{
			this.southeast = southeast;
		}

		@Override
		public String toString()
		{
			return "Eastern [atlantic=" + Arrays.toString(atlantic)
					+ ", central=" + Arrays.toString(central) + ", southeast="
					+ Arrays.toString(southeast) + "]";
		}
	}

	/**
	 * Holds both groups side by side; the constructor takes eastern before western.
	 */
	public static final class Data implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private Eastern eastern;
		private Western western;

		public Data(Eastern eastern, Western western)
		{
			this.eastern = eastern;
			this.western = western;
		}

		public Eastern getEastern()
		{
			return eastern;
		}

		public void setEastern(Eastern eastern)
		{
			this.eastern = eastern;
		}

		public Western getWestern()
		{
			return western;
		}

		public void setWestern(Western western)
		{
			this.western = western;
		}

		@Override
		public String toString()
		{
			return "Data [eastern=" + eastern + ", western=" + western + "]";
		}
	}

	/**
	 * Sole wrapper around Data between the root holder and the division groups; like every level,
	 * it carries its own serialVersionUID.
	 */
	public static final class Result implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private Data data;

		public Result(Data data)
		{
			this.data = data;
		}

		public Data getData()
		{
			return data;
		}

		public void setData(Data data)
		{
			this.data = data;
		}

		@Override
		public String toString()
		{
			return "Result [data=" + data + "]";
		}
	}
}
