/*
 * Robolectric tests of LoadingActivity's startup. With every permission granted, the splash leads
 * to MainActivity, the saved local news is cleared and the news tab is flagged as new. With no
 * permission granted, the activity asks for permissions on launch, shows a dialog after a denial,
 * and that dialog's negative button finishes it.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.config.Configuration;
import net.cybelia.nba.live.litepal.LocalNews;
import net.cybelia.nba.live.view.FlagRadioButton;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoadingActivityTest extends AppTest {

    @Test
    public void grantedPermissionsOpenMainAfterTheSplashAndFlagNewNews() {
        // Seeds one LocalNews row so the test can later check that the startup path removed it.
        new LocalNews().save();
        // Permissions are granted before launch, so the activity takes its granted path instead of
        // asking.
        shadowOf(app).grantPermissions(LoadingActivity.PERMISSIONS);
        LoadingActivity loading = launch(LoadingActivity.class, new Intent());

        // The splash's end and the news check's answer may come in either order.
        waitFor(() -> Configuration.getInstance(app).getUpdatedOfNews() && loading.isFinishing());
        assertFalse(DataSupport.isExist(LocalNews.class));
        MainActivity main = next(MainActivity.class);
        assertTrue(((FlagRadioButton) main.findViewById(R.id.btnNews)).isNew());
    }

    @Test
    public void deniedPermissionsAskAgainThenTheDialogCancelFinishes() {
        LoadingActivity loading = launch(LoadingActivity.class, new Intent());
        // Nothing is granted in this test, so launching alone makes the activity request its
        // permission set, which has five entries.
        assertEquals(5, shadowOf(loading).getLastRequestedPermission().requestedPermissions.length);

        // Answers the request as the system would, with a single denial, which is what brings up
        // the dialog checked next.
        loading.onRequestPermissionsResult(LoadingActivity.PERMISSION_REQUEST_CODE,
                LoadingActivity.PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(loading.isFinishing());
    }
}
