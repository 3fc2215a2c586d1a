/*
 * Copies a News object into a LitePal table row, one column per value. The copying constructor
 * takes every value at once, and the empty one lets LitePal build rows when it loads them. Only
 * category has a setter, so it is the one value that can change after copying.
 */
package net.cybelia.nba.live.litepal;

import net.cybelia.nba.live.bmob.News;

import org.litepal.crud.DataSupport;

/**
 * The local cache of a News row. Each field is a column, so it holds nothing else.
 */
public class LocalNews extends DataSupport
{

	private String objectId;
	private String updatedAt;
	private String title;
	private String brief;
	private String content;
	private String thumbnail;
	private String url;
	private String source;
	private int category;
	private int visibility;

	public LocalNews()
	{
	}

	/**
	 * Calls every News getter here, so a null news throws NullPointerException before any field is
	 * set.
	 */
	public LocalNews(News news)
	{
		objectId = news.getObjectId();
		updatedAt = news.getUpdatedAt();
		title = news.getTitle();
		brief = news.getBrief();
		content = news.getContent();
		thumbnail = news.getThumbnail();
		url = news.getUrl();
		source = news.getSource();
		category = news.getCategory();
		visibility = news.getVisibility();
	}

	public String getObjectId()
	{
		return objectId;
	}

	public String getUpdatedAt()
	{
		return updatedAt;
	}

	public String getTitle()
	{
		return title;
	}

	public String getBrief()
	{
		return brief;
	}

	public String getContent()
	{
		return content;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public String getUrl()
	{
		return url;
	}

	public String getSource()
	{
		return source;
	}

	public int getCategory()
	{
		return category;
	}

	public void setCategory(int category)
	{
		this.category = category;
	}

	public int getVisibility()
	{
		return visibility;
	}
}
