// Stand-in for an unknown splash SDK's yiqicai.example.webdgo.YQCUtils: it only logs.
package yiqicai.example.webdgo;

import android.app.Activity;
import android.util.Log;

public class YQCUtils {
    public static void splashAction(Activity activity) {
        Log.i("YQCUtils", "splashAction: nothing to show (stand-in)");
    }
}
