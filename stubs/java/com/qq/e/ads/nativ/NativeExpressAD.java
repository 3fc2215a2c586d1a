// Stand-in for the Tencent ad SDK's com.qq.e.ads.nativ.NativeExpressAD: no ad is ever served, so
// loadAD only posts onNoAD to the listener on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener mListener;

    /**
     * The context, size, app id and position id are ignored and only the listener is kept, whereas
     * the Tencent SDK uses them to request and lay out its ads.
     */
    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId,
            NativeExpressADListener listener) {
        mListener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(new AdError(5004, "no ad")));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
