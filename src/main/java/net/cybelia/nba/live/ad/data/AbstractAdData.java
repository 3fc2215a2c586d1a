package net.cybelia.nba.live.ad.data;

/**
 * What every house ad shows: a name, a description and the page it opens.
 */
public abstract class AbstractAdData {

	private String name;
	private String desc;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
