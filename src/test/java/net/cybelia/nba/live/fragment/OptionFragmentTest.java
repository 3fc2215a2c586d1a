/*
 * Tests the option lists. With ads on, the locked points_top item shows an unlock dialog instead
 * of starting an activity. After the positive button opens the store page and the activity pauses
 * and resumes, the same item opens TeamDataActivity with type points. With
 * onlineconfig.display_ads false, the item opens at once. The More tab opens the data, record and
 * rule lists, each of whose nine items loads a bundled HTML page in BrowserActivity, and another
 * option opens a live page.
 */
package net.cybelia.nba.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.activity.BrowserActivity;
import net.cybelia.nba.live.activity.MainActivity;
import net.cybelia.nba.live.activity.OptionActivity;
import net.cybelia.nba.live.activity.TeamDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class OptionFragmentTest extends AppTest {

    @Test
    public void lockedItemAsksForARatingAndOpensOnceTheMarketHasCoveredIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btnData).performClick();
        clickOption(main, R.xml.data_options, R.id.id_points_top);
        // Nothing is started for the locked item; only the dialog appears.
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.unlock_new_function_message),
                shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the store intent is recorded before it is read.
        idle();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=net.cybelia.nba.live", market.getDataString());
        // Pausing and resuming stands for a return from the store page, after which the same item
        // is expected to open.
        controller.pause().resume();
        clickOption(main, R.xml.data_options, R.id.id_points_top);
        assertEquals("points", next(TeamDataActivity.class).getIntent().getStringExtra("extra_type"));
    }

    @Test
    public void withAdsOffNothingIsLocked() {
        // Set before launch so the value is in place when the app starts.
        System.setProperty("onlineconfig.display_ads", "false");
        MainActivity main = launch(MainActivity.class, new Intent());
        clickOption(main, R.xml.data_options, R.id.id_points_top);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        next(TeamDataActivity.class);
    }

    @Test
    public void moreTabOpensDataRecordAndRulePagesAndQqLive() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnMore).performClick();
        for (String kind : new String[]{"data", "record", "rule"}) {
            clickOption(main, R.xml.more_options, res("ic_nba_" + kind, "id"));
            OptionActivity list = next(OptionActivity.class);
            assertEquals(app.getString(res("nba_" + kind, "string")),
                    text(list.getWindow().getDecorView(), R.id.textTitle));
            for (int i = 1; i <= 9; i++) {
                clickOption(list, res("nba_" + kind + "_options", "xml"), res("ic_nba_" + kind + i, "id"));
                assertEquals("file:///android_asset/" + kind + "/" + kind + i + ".html", browserUrl());
            }
        }
        clickOption(main, R.xml.more_options, R.id.id_qq_live);
        assertEquals("http://kbs.sports.qq.com/#nba", browserUrl());
    }

    /**
     * getIdentifier returns 0 for a name with no resource, which would make the clickOption or
     * assertion fail.
     */
    private int res(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /**
     * Each call takes the next started intent, so exactly one call must follow each click that
     * opens the browser.
     */
    private String browserUrl() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("extra_url");
    }
}
