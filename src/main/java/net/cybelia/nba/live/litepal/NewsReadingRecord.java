package net.cybelia.nba.live.litepal;

import org.litepal.crud.DataSupport;

/**
 * Marks one news item as read. Each field is a column, so it holds nothing else.
 */
public class NewsReadingRecord extends DataSupport
{

	private String title;
	private String objectId;

	public NewsReadingRecord()
	{
	}

	public NewsReadingRecord(String title, String objectId)
	{
		this.title = title;
		this.objectId = objectId;
	}
}
