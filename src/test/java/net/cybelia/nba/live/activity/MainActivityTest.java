/*
 * Robolectric tests of MainActivity's shell: the two-way link between the tab radio buttons and
 * the ViewPager, the popup menu rows, the back-press exit and rating flow, and the one-time
 * launcher shortcut broadcast. Each test launches a fresh MainActivity, and state such as the news
 * flag, the rating flag and the shortcut flag is read back through Configuration. The online ad
 * switch comes from the "onlineconfig.display_ads" system property; turning it off removes the
 * news page and the rating prompt.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.config.Configuration;
import net.cybelia.nba.live.view.FlagRadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Market URI that the rating button and the menu's rate row open, and that the share text must
     * contain.
     */
    private static final String MARKET = "market://details?id=net.cybelia.nba.live";
    /**
     * Toast text expected whenever a feedback action is chosen.
     */
    private static final String FEEDBACK = "反馈服务在此不可用";

    @Test
    public void tabsMoveThePagerAndASwipeChecksTheTab() {
        // Marks the news as updated so the test can see a visit to the news page clear the flag.
        Configuration.getInstance(app).setUpdatedOfNews(true);
        MainActivity main = launch(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.bodyPager);
        RadioGroup tabs = main.findViewById(R.id.groupTabs);
        // Clicks the tabs in an order that hits every page and ends on page 0. Match maps to 0,
        // data to 1, news to 2 and more to 3, so each later setCurrentItem is a real page change.
        int[] order = {R.id.btnData, R.id.btnNews, R.id.btnMore, R.id.btnMatch};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < order.length; i++) {
            main.findViewById(order[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        // Checks the other direction: moving the pager checks the matching tab.
        pager.setCurrentItem(3);
        assertEquals(R.id.btnMore, tabs.getCheckedRadioButtonId());
        assertEquals(View.GONE, main.findViewById(R.id.btnRefresh).getVisibility());
        // Without the refresh button, the search button keeps to the right, off the menu button.
        View search = main.findViewById(R.id.btnSearch);
        // Runs pending layout so the search button's bounds are real before they are compared.
        idle();
        assertEquals(((View) search.getParent()).getWidth(), search.getRight());
        pager.setCurrentItem(2);
        assertEquals(R.id.btnNews, tabs.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnRefresh).getVisibility());
        // Showing the news page clears the new mark on the tab and the stored flag together.
        assertFalse(((FlagRadioButton) main.findViewById(R.id.btnNews)).isNew());
        assertFalse(Configuration.getInstance(app).getUpdatedOfNews());
        pager.setCurrentItem(1);
        assertEquals(R.id.btnData, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void withoutOnlineAdsTheNewsTabIsGoneAndNoRatingIsAsked() {
        // With ads off the news page is dropped, so only three pages remain and "more" moves from
        // index 3 to index 2.
        System.setProperty("onlineconfig.display_ads", "false");
        MainActivity main = launch(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.bodyPager);
        RadioGroup tabs = main.findViewById(R.id.groupTabs);
        assertEquals(View.GONE, main.findViewById(R.id.btnNews).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        main.findViewById(R.id.btnMore).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.btnData).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(R.id.btnMore, tabs.getCheckedRadioButtonId());

        // Back still shows the exit toast, but with ads off no rating dialog follows.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_again), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuRatesGivesFeedbackSharesAndOpensAbout() {
        MainActivity main = launch(MainActivity.class, new Intent());
        menu(main, 0, R.string.like_the_version_app);
        assertEquals(MARKET, shadowOf(app).getNextStartedActivity().getDataString());
        menu(main, 1, R.string.feedback);
        assertEquals(FEEDBACK, ShadowToast.getTextOfLatestToast());
        menu(main, 2, R.string.share_app);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(MARKET));
        menu(main, 3, R.string.about);
        next(AboutActivity.class);
    }

    /**
     * Opens the popup through the menu button, builds the given row through the list adapter,
     * checks its title, clicks it and expects the popup to be dismissed.
     */
    private void menu(MainActivity main, int row, int title) {
        main.findViewById(R.id.btnMenu).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listMenu);
        // A null convertView makes the adapter inflate a new row, so the title can be read and the
        // click given a real view.
        View view = list.getAdapter().getView(row, null, list);
        assertEquals(main.getString(title), ((TextView) view.findViewById(R.id.textTitle)).getText().toString());
        list.performItemClick(view, row, list.getAdapter().getItemId(row));
        idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void firstBackAsksForARatingOncePerRunAndASecondBackWithinTwoSecondsExits() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The first back press shows both the exit-again toast and the rating dialog.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_again), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rating_message), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // Clears the recorded dialogs so that a null from getLatestAlertDialog later proves that
        // no new dialog appeared.
        ShadowAlertDialog.reset();
        // Sleeping 2.1 s runs past the two-second window, so the next press counts as a first
        // press again and has to show only the toast.
        Thread.sleep(2100);

        main.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
        // A second press inside the two-second window finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingEncourageOpensTheMarketComplainOpensFeedbackAndARatedVersionIsNotAsked() {
        // Encourage opens the market page and records that this version was liked.
        answerRating(AlertDialog.BUTTON_POSITIVE, R.string.encourage_label);
        assertEquals(MARKET, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(Configuration.getInstance(app).getLikeAppOfVersion());

        // Clears the liked flag so the next launch asks again and the complain path can be tested.
        Configuration.getInstance(app).setLikeAppOfVersion(false);
        answerRating(AlertDialog.BUTTON_NEGATIVE, R.string.complain_label);
        assertEquals(FEEDBACK, ShadowToast.getTextOfLatestToast());

        // After both answers, a fresh MainActivity's back press must raise no rating dialog.
        ShadowAlertDialog.reset();
        launch(MainActivity.class, new Intent()).onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Launches a new MainActivity, presses back to raise the rating dialog, checks the button's
     * label and clicks it.
     */
    private void answerRating(int which, int label) {
        launch(MainActivity.class, new Intent()).onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(label), dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void firstStartRequestsALauncherShortcutOnce() {
        launch(MainActivity.class, new Intent());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast on first start, and it is the launcher's install-shortcut action
        // pointing at LoadingActivity.
        assertEquals(1, sent.size());
        Intent shortcut = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LoadingActivity.class.getName(), start.getComponent().getClassName());
        // The stored flag is what keeps the second launch from sending the shortcut again.
        assertTrue(Configuration.getInstance(app).getCreateShortCut());

        // Clears the recorded broadcasts so the second launch is measured on its own.
        shadowOf(app).clearBroadcastIntents();
        launch(MainActivity.class, new Intent());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
