package net.cybelia.nba.live.bmob;

import cn.bmob.v3.BmobObject;

import net.cybelia.nba.live.litepal.LocalNews;

/**
 * A row of the Bmob table News. Serializable, through BmobObject, because it is an Intent extra.
 * visibility 1 means published.
 */
public class News extends BmobObject
{

	private static final long serialVersionUID = 1L;
	private String title;
	private String brief;
	private String content;
	private String thumbnail;
	private String url;
	private String source;
	private int category;
	private int visibility;

	public News()
	{
	}

	/**
	 * Rebuilds a news item from the local cache.
	 */
	public News(LocalNews news)
	{
		setObjectId(news.getObjectId());
		setUpdatedAt(news.getUpdatedAt());
		title = news.getTitle();
		brief = news.getBrief();
		content = news.getContent();
		thumbnail = news.getThumbnail();
		url = news.getUrl();
		source = news.getSource();
		category = news.getCategory();
		visibility = news.getVisibility();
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

	public int getVisibility()
	{
		return visibility;
	}
}
