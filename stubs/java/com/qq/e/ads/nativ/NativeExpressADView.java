// Stand-in for the Tencent ad SDK's com.qq.e.ads.nativ.NativeExpressADView. No ad is served, so
// none is ever made.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}
