/*
 * Checks how checkMorePermissions sorts denied permissions into its callbacks, and the messages
 * built from permission groups. check records which callback fired and the permissions it received
 * as one string, so each assertion compares the whole outcome.
 */
package net.cybelia.nba.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import net.cybelia.nba.live.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PermissionUtilsTest extends AppTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] BOTH = {PHONE, STORAGE};

    @Test
    public void checkReportsTheDeniedPermissionsThroughTheBranchThatFits() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // At first both permissions are denied and neither asks for a rationale, so both go to the
        // don't-ask callback, in the order given.
        assertEquals("dontAsk " + PHONE + STORAGE, check(activity));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // A rationale for storage alone moves the whole denied list, PHONE included, to the
        // turned-down callback.
        assertEquals("turnedDown " + PHONE + STORAGE, check(activity));
        shadowOf(app).grantPermissions(PHONE);
        // A granted permission drops out of the list that is passed on.
        assertEquals("turnedDown " + STORAGE, check(activity));
        shadowOf(app).grantPermissions(STORAGE);
        assertEquals("has", check(activity));
    }

    @Test
    public void messageNamesEachKnownGroupOnceElseIsNull() {
        assertEquals("应用需要电话、存储权限才能正常使用，请允许。", PermissionUtils.getAllowAppPermissionMessage(app,
                PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE));
        assertEquals("应用缺少位置权限，请在设置中打开。",
                PermissionUtils.getOpenAppPermissionMessage(app, Manifest.permission.ACCESS_FINE_LOCATION));
        assertNull(PermissionUtils.getAllowAppPermissionMessage(app, Manifest.permission.CAMERA));
        assertNull(PermissionUtils.getOpenAppPermissionMessage(app));
    }

    /**
     * Callbacks append to got. If none fires, the result is an empty string.
     */
    private static String check(Activity activity) {
        StringBuilder got = new StringBuilder();
        PermissionUtils.checkMorePermissions(activity, BOTH, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                got.append("has");
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                got.append("turnedDown ").append(String.join("", permission));
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                got.append("dontAsk ").append(String.join("", permission));
            }
        });
        return got.toString();
    }
}
