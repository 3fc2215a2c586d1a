package net.cybelia.nba.live.data;

/**
 * One news channel from res/xml/all_channel: icon is a drawable id (0 when none was found) and
 * category is the news category it shows.
 */
public class ChannelData
{

	private int icon;
	private String name;
	private int category;

	public ChannelData(int icon, String name, int category)
	{
		this.icon = icon;
		this.name = name;
		this.category = category;
	}

	public int getIcon()
	{
		return icon;
	}

	public String getName()
	{
		return name;
	}

	public int getCategory()
	{
		return category;
	}
}
