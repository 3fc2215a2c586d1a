package net.cybelia.nba.live.ad.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import net.cybelia.nba.live.ad.data.MyAppAdData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the app's own ads from an XML resource of &lt;app name desc url icon/&gt; tags, where name
 * and desc are string resources and icon a drawable.
 */
public class MyAppsAdsUtils {

	/**
	 * On a parse error the ads read so far are returned.
	 */
	public static ArrayList<MyAppAdData> getMyAppsAds(Context context, int xmlRes) {
		ArrayList<MyAppAdData> result = new ArrayList<MyAppAdData>();
		XmlResourceParser parser = context.getResources().getXml(xmlRes);
		try {
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& "app".equals(parser.getName())) {
					String name = context.getString(parser.getAttributeResourceValue(null, "name", 0));
					String desc = context.getString(parser.getAttributeResourceValue(null, "desc", 0));
					String url = parser.getAttributeValue(null, "url");
					int icon = parser.getAttributeResourceValue(null, "icon", 0);
					result.add(new MyAppAdData(name, desc, url, icon));
				}
				parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		return result;
	}
}
