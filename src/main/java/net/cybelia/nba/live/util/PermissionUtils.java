/*
 * Checks and requests Android runtime permissions as a batch and sorts the outcome into three
 * callbacks. checkMorePermissions first filters the list down to the denied ones. If none are
 * denied, onHasPermission runs; otherwise the rationale flags of the denied permissions decide
 * which denial callback receives them. requestMorePermissions asks only for the denied subset. The
 * message helpers turn permissions into group names for a dialog.
 */
package net.cybelia.nba.live.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.cybelia.nba.live.R;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onHasPermission();

        /**
         * Some are denied and at least one should show a rationale.
         */
        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * Some are denied and none should show a rationale: never asked, or "don't ask again".
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * Whether runtime permissions exist (SDK > 22).
     */
    public static boolean canMakeSmores() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        String[] denied = getDeniedPermissions(activity, permissions);
        // An empty permissions array also ends here, since nothing in it can be denied.
        if (denied.length == 0) {
            callBack.onHasPermission();
            return;
        }
        boolean rationale = false;
        // One denied permission that wants a rationale sends the whole list to
        // onUserHasAlreadyTurnedDown. For example, if camera and storage are both denied and only
        // storage wants a rationale, both go to that callback.
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale = true;
                break;
            }
        }
        if (rationale) {
            callBack.onUserHasAlreadyTurnedDown(denied);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
        }
    }

    /**
     * Asks for the permissions not granted yet.
     */
    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        String[] denied = getDeniedPermissions(activity, permissions);
        // Nothing is requested when all are granted, so no system dialog and no result follow in
        // that case.
        if (denied.length > 0) {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        // The grant results from the system are not read here; the check runs again, so the
        // outcome reflects the current state.
        checkMorePermissions(activity, permissions, callBack);
    }

    public static String getAllowAppPermissionMessage(Context context, String... permissions) {
        return getMessage(context, R.string.allow_permission_message, permissions);
    }

    public static String getOpenAppPermissionMessage(Context context, String... permissions) {
        return getMessage(context, R.string.open_permission_message, permissions);
    }

    public static void openAppSetting(Activity activity) {
        // A package: URI naming this app makes the settings screen open on this app's own details
        // page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * Names the permission groups of the given permissions, each once, joined with "、". Null when
     * there is none.
     */
    private static String getMessage(Context context, int format, String... permissions) {
        List<String> names = new ArrayList<String>();
        if (permissions != null) {
            for (String permission : permissions) {
                int res = getGroupName(permission);
                if (res != 0) {
                    String name = context.getString(res);
                    // Read and write storage map to the same name, and this check keeps it once.
                    // For example, both storage permissions plus READ_PHONE_STATE give two names.
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        }
        // Permissions outside the three mapped groups are dropped, so a list of only such
        // permissions returns null.
        if (names.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return context.getString(format, sb.toString());
    }

    private static int getGroupName(String permission) {
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return R.string.permission_phone;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return R.string.permission_storage;
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            return R.string.permission_location;
        }
        // 0 marks an unmapped permission, and getMessage skips it.
        return 0;
    }
}
