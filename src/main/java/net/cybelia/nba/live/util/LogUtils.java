/*
 * Forwards info-level messages to android.util.Log under the given tag.
 */
package net.cybelia.nba.live.util;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
