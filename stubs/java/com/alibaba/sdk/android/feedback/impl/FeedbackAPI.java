// Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI), a hosted
// service: opening it only tells the user that it is not available here.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class FeedbackAPI {
    private static Context sContext;

    public static void init(Application application, String appKey) {
        sContext = application;
    }

    public static void openFeedbackActivity() {
        Toast.makeText(sContext, "反馈服务在此不可用", Toast.LENGTH_SHORT).show();
    }
}
