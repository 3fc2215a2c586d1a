/*
 * Fills the activity's native ad container with one ad picked at random from a pool. loadAD finds
 * the container and starts a background task. The task gathers the app's own ads from an XML
 * resource and, while SHOW_3RD_PART_APPS is true, a third-party list, then picks one with equal
 * chance. Back on the UI thread, the chosen ad becomes a view that replaces any existing child,
 * its display is logged as a MobclickAgent event, and a tap opens its URL in BrowserActivity and
 * logs a click.
 */
package net.cybelia.nba.live.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.activity.BrowserActivity;
import net.cybelia.nba.live.ad.data.AbstractAdData;
import net.cybelia.nba.live.ad.data.AppAdData;
import net.cybelia.nba.live.ad.data.MyAppAdData;
import net.cybelia.nba.live.ad.util.AppsAdsUtils;
import net.cybelia.nba.live.ad.util.MyAppsAdsUtils;
import net.cybelia.nba.live.util.AbstractAsyncTask;
import net.cybelia.nba.live.util.GlideDisplayUtils;
import net.cybelia.nba.live.util.NetworkUtils;
import net.cybelia.nba.live.util.NormalUtils;

public class MyNativeAdManager {

	/**
	 * Static and public, so changing it affects later loads of every manager instance.
	 */
	public static boolean SHOW_3RD_PART_APPS = true;

	private Activity mActivity;
	private LinearLayout mNativeContainer;
	public LayoutInflater mLayoutInflater;

	public MyNativeAdManager(Activity activity) {
		this.mActivity = activity;
		mLayoutInflater = LayoutInflater.from(mActivity);
	}

	public void loadAD() {
		// The container is looked up through the activity, so this must run after the activity's
		// content view is set; if the lookup finds nothing, it is tried again on the next call.
		if (mNativeContainer == null && mActivity != null) {
			mNativeContainer = (LinearLayout) mActivity
					.findViewById(R.id.nativeContainer);
		}
		new LoadDataTask().execute();
	}

	private class LoadDataTask extends AbstractAsyncTask<Void, AbstractAdData> {

		private Context mContext;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Captured on the UI thread before doInBackground reads it.
			mContext = mActivity.getBaseContext();
		}

		@Override
		protected AbstractAdData doInBackground(Void... params) {
			ArrayList<AbstractAdData> ads = new ArrayList<>();

			// Get my apps ads
			ArrayList<MyAppAdData> myAppsAds = MyAppsAdsUtils.getMyAppsAds(
					mContext, R.xml.native_ads);
			if (myAppsAds != null) {
				for (MyAppAdData data : myAppsAds) {
					if (data != null) {
						ads.add(data);
					}
				}
			}
			
			// Get third-party apps ads
			if (SHOW_3RD_PART_APPS) {
				AppsAdsUtils appsAdsUtils = AppsAdsUtils.getInstance(mContext);
				ArrayList<AppAdData> appsAds = appsAdsUtils.getAppsAds();
				if (appsAds != null) {
					for (AppAdData data : appsAds) {
						if (data != null) {
							data.translate(mContext);
							ads.add(data);
						}
					}
				}
			}

			// nextInt(length) returns 0 to length-1, so with three ads each has a one-in-three
			// chance; an empty pool returns null and nothing is shown.
			if (ads.size() > 0) {
				int length = ads.size();
				int index = new Random().nextInt(length);
				if (index < length && index >= 0) {
					AbstractAdData data = ads.get(index);
					return data;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(AbstractAdData result) {
			super.onPostExecute(result);
			// Connectivity is checked only here, after the choice; with no network, a null result
			// or no container, the container is left unchanged.
			boolean connected = NetworkUtils.isConnected(mContext);
			if (mNativeContainer != null && result != null && connected) {
				View view = mLayoutInflater.inflate(R.layout.native_ads_app,
						mNativeContainer, false);

				ImageView imageAdIcon = (ImageView) view
						.findViewById(R.id.imageAdIcon);
				TextView textAdTitle = (TextView) view
						.findViewById(R.id.textAdTitle);
				TextView textAdMessage = (TextView) view
						.findViewById(R.id.textAdMessage);

				final String name = result.getName();
				String desc = result.getDesc();
				final String url = result.getUrl();

				if (result instanceof MyAppAdData) {
					int icon = ((MyAppAdData) result).getIcon();
					imageAdIcon.setImageResource(icon);
				} else if (result instanceof AppAdData) {
					String iconStr = ((AppAdData) result).getImage();
					// Remote icons load only when NormalUtils.displayImage allows it. Otherwise,
					// or with no image URL, the default drawable is shown; that drawable is also
					// passed as Glide's placeholder and error image.
					if (!TextUtils.isEmpty(iconStr)
							&& NormalUtils.displayImage(mContext)) {
						GlideDisplayUtils.display(mContext, imageAdIcon,
								iconStr, R.drawable.my_app_default,
								R.drawable.my_app_default);
					} else {
						imageAdIcon.setImageResource(R.drawable.my_app_default);
					}
				}

				textAdTitle.setText(name);
				textAdMessage.setText(desc);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BrowserActivity.open(mActivity, url, true, false);
						MobclickAgent.onEvent(mContext, "native_ad_click", name);
					}
				});
				MobclickAgent.onEvent(mContext, "native_ad_display", name);

				if (mNativeContainer.getVisibility() != View.VISIBLE) {
					mNativeContainer.setVisibility(View.VISIBLE);
				}
				// Clearing first keeps at most one ad in the container across repeated loads.
				if (mNativeContainer.getChildCount() > 0) {
					mNativeContainer.removeAllViews();
				}
				mNativeContainer.addView(view);
			}
		}
	}
}
