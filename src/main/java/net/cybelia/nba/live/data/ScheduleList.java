package net.cybelia.nba.live.data;

import java.util.List;

/**
 * Games of a span of days, in date and time order.
 */
public class ScheduleList
{

	private List<ScheduleMatch> matches;

	public List<ScheduleMatch> getMatches()
	{
		return matches;
	}

	/**
	 * Every value is shown as text, so scores stay strings too.
	 */
	public static final class ScheduleMatch
	{
		private String date;
		private String time;
		private String season;
		private String type;
		private String away_name;
		private String away_score;
		private String home_name;
		private String home_score;
		private String status;
		private String[] tv;

		public String getDate()
		{
			return date;
		}

		public String getTime()
		{
			return time;
		}

		public String getSeason()
		{
			return season;
		}

		public String getType()
		{
			return type;
		}

		public String getAway_name()
		{
			return away_name;
		}

		public String getAway_score()
		{
			return away_score;
		}

		public String getHome_name()
		{
			return home_name;
		}

		public String getHome_score()
		{
			return home_score;
		}

		public String getStatus()
		{
			return status;
		}

		public String[] getTv()
		{
			return tv;
		}
	}
}
