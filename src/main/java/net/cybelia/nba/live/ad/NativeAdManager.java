/*
 * Loads one native express ad through the NativeExpressAD SDK and shows it in the activity's
 * native ad container, with this class acting as the SDK's listener. loadAD finds the container
 * and creates the ad client once, at full width and automatic height, then requests one ad per
 * call. onADLoaded swaps the previous ad view for the first new one and renders it, onADClosed
 * empties and hides the container, and destroy releases the current view. Click and display events
 * go to MobclickAgent, tagged with the app channel.
 */
package net.cybelia.nba.live.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.util.LogUtils;
import net.cybelia.nba.live.util.NormalUtils;

public class NativeAdManager implements NativeExpressAD.NativeExpressADListener {

	private static final String TAG = "NativeAdManager";

	private Activity mActivity;
	private LinearLayout mNativeContainer;

	private NativeExpressAD mNativeExpressAD;
	private NativeExpressADView mNativeExpressADView;

	public NativeAdManager(Activity activity) {
		this.mActivity = activity;
	}

	public void loadAD() {
		if (mNativeContainer == null && mActivity != null) {
			mNativeContainer = (LinearLayout) mActivity
					.findViewById(R.id.nativeContainer);
		}
		// Created once and reused, so later calls only send a new request.
		if (mNativeExpressAD == null && mActivity != null) {
			ADSize adSize = new ADSize(ADSize.FULL_WIDTH,
					ADSize.AUTO_HEIGHT);
			mNativeExpressAD = new NativeExpressAD(mActivity, adSize,
					"YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_EXPRESS_POS_ID",
					this);
		}
		if (mNativeExpressAD != null) {
			mNativeExpressAD.loadAD(1);
		}
	}

	public void destroy() {
		if (mNativeExpressADView != null) {
			mNativeExpressADView.destroy();
		}
	}

	@Override
	public void onADClicked(NativeExpressADView view) {
		LogUtils.i(TAG, "onADClicked");
		if (mActivity != null) {
			String channel = getChannel();
			MobclickAgent.onEvent(mActivity, "native_ad_click", channel);
		}
	}

	@Override
	public void onADClosed(NativeExpressADView view) {
		LogUtils.i(TAG, "onADClosed");
		// The container is hidden only when it held something, so a close on an empty container
		// leaves its visibility unchanged.
		if (mNativeContainer != null && mNativeContainer.getChildCount() > 0) {
			mNativeContainer.removeAllViews();
			mNativeContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onADExposure(NativeExpressADView view) {
		LogUtils.i(TAG, "onADExposure");
	}

	@Override
	public void onADLeftApplication(NativeExpressADView view) {
		LogUtils.i(TAG, "onADLeftApplication");
	}

	@Override
	public void onADLoaded(List<NativeExpressADView> adList) {
		LogUtils.i(TAG, "onADLoaded:" + adList.size());
		// Only one ad view is tracked at a time, and the older one is destroyed before the
		// container is cleared.
		if (mNativeExpressADView != null) {
			mNativeExpressADView.destroy();
		}
		if (mNativeContainer != null) {
			if (mNativeContainer.getVisibility() != View.VISIBLE) {
				mNativeContainer.setVisibility(View.VISIBLE);
			}
			if (mNativeContainer.getChildCount() > 0) {
				mNativeContainer.removeAllViews();
			}
			if (adList != null && adList.size() > 0) {
				// Only the first ad is used, in line with the count of 1 requested in loadAD;
				// render is called after the view is attached to the container.
				mNativeExpressADView = adList.get(0);
				mNativeContainer.addView(mNativeExpressADView);
				mNativeExpressADView.render();
				if (mActivity != null) {
					String channel = getChannel();
					MobclickAgent.onEvent(mActivity, "native_ad_display", channel);
				}
			}
		}
	}

	@Override
	public void onADOpenOverlay(NativeExpressADView view) {
		LogUtils.i(TAG, "onADOpenOverlay");
	}

	@Override
	public void onADCloseOverlay(NativeExpressADView view) {
		LogUtils.i(TAG, "onADCloseOverlay");
	}

	@Override
	public void onNoAD(AdError adError) {
		LogUtils.i(TAG, "onNoAD，eCode=" + adError.getErrorCode());
	}

	@Override
	public void onRenderFail(NativeExpressADView view) {
		LogUtils.i(TAG, "onRenderFail");
	}

	@Override
	public void onRenderSuccess(NativeExpressADView view) {
		LogUtils.i(TAG, "onRenderSuccess");
	}
	
	/**
	 * Falls back to "unknow" when no channel is found, so every logged event carries a value.
	 */
	private String getChannel() {
        String channel = NormalUtils.getChannel(mActivity);
        return TextUtils.isEmpty(channel) ? "unknow" : channel;
    }
}
