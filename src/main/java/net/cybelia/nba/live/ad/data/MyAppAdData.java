package net.cybelia.nba.live.ad.data;

/**
 * One of the app's own ads, read from an XML resource. icon is a drawable id.
 */
public class MyAppAdData extends AbstractAdData {

	private int icon;

	public MyAppAdData(String name, String desc, String url, int icon) {
		setName(name);
		setDesc(desc);
		setUrl(url);
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}
}
