package net.cybelia.nba.live.ad.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import net.cybelia.nba.live.ad.data.AppAdData;

/**
 * Third-party apps from the Bmob table AppAdData. The first getInstance starts the query, and
 * getAppsAds returns an empty list until its answer has arrived.
 */
public class AppsAdsUtils {

	private static AppsAdsUtils mInstance;

	/**
	 * Replaced, never changed in place, when the answer arrives on the main thread; callers on
	 * other threads may be iterating the old list.
	 */
	private volatile ArrayList<AppAdData> mAppsAds = new ArrayList<AppAdData>();

	private AppsAdsUtils() {
		new BmobQuery<AppAdData>().findObjects(new FindListener<AppAdData>() {
			@Override
			public void done(List<AppAdData> list, BmobException e) {
				if (e == null && list != null) {
					mAppsAds = new ArrayList<AppAdData>(list);
				}
			}
		});
	}

	public static synchronized AppsAdsUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AppsAdsUtils();
		}
		return mInstance;
	}

	public ArrayList<AppAdData> getAppsAds() {
		return mAppsAds;
	}
}
