// Stand-in for Umeng's online config (com.umeng.onlineconfig.OnlineConfigAgent), a config server:
// parameters come from the system property "onlineconfig.<key>", or "" when unset.
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
        Log.i("OnlineConfigAgent", "updateOnlineConfig: parameters come from system properties");
    }

    public String getConfigParams(Context context, String key) {
        return System.getProperty("onlineconfig." + key, "");
    }
}
