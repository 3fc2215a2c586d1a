package net.cybelia.nba.live.data;

/**
 * One entry of an option list: id is the item's resource id, icon a drawable id (0 for none).
 */
public class ItemData
{

	private int id;
	private int icon;
	private String name;

	public ItemData(int id, int icon, String name)
	{
		this.id = id;
		this.icon = icon;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public int getIcon()
	{
		return icon;
	}

	public String getName()
	{
		return name;
	}
}
