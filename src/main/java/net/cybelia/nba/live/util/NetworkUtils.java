/*
 * Answers whether the device has a connected active network, and NormalUtils.displayImage relies
 * on that answer.
 */
package net.cybelia.nba.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Whether the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, this call returns null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
