/*
 * Exercises the match list on the main screen. It covers today's four games, the previous and next
 * day buttons, going back to today, a day with no games, and a refresh with no network after a
 * rotation. Rows are compared through their six text views joined by spaces, and through the
 * resource id each team logo was created from. loadToday sets the main and list fields that
 * assertRow reads, so each test calls it first.
 */
package net.cybelia.nba.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MatchFragmentTest extends AppTest {

    private MainActivity main;
    private ListView list;

    /**
     * Creates, starts and resumes MainActivity, then waits for today's four rows. It returns the
     * controller so a test can rotate the activity.
     */
    private ActivityController<MainActivity> loadToday() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        list = main.findViewById(R.id.listMatch);
        waitFor(() -> list.getChildCount() == 4);
        return controller;
    }

    @Test
    public void todayListsEachGameAndTheDayButtonsLoadOtherDays() {
        loadToday();
        // Row 0 is also the game whose box score NBAUtilsTest checks: the team on the left is the
        // away side there and the one on the right the home side.
        assertRow(0, "雄鹿 128 常规赛 已结束 133 猛龙", R.drawable.bucks, R.drawable.raptors);
        assertRow(1, "独行侠 67 常规赛 第3节 05:12 70 湖人", R.drawable.mavericks, R.drawable.lakers);
        assertRow(2, "雷霆 52 常规赛 中场休息 54 开拓者", R.drawable.thunder, R.drawable.blazers);
        // For a game not yet started, dashes stand in the score fields and the status is the start
        // time followed by the broadcasters.
        assertRow(3, "勇士 - - 常规赛 11:00 CCTV5/腾讯体育 - - 掘金", R.drawable.warriors, R.drawable.nuggets);
        // The today button is hidden while today is shown and becomes visible on any other day.
        assertEquals(View.GONE, main.findViewById(R.id.btnToday).getVisibility());

        main.findViewById(R.id.btnPrevious).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertRow(0, "勇士 114 常规赛 已结束 116 火箭", R.drawable.warriors, R.drawable.rockets);
        assertRow(1, "凯尔特人 104 常规赛 已结束 112 76人", R.drawable.celtics, R.drawable.sixers);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnToday).getVisibility());

        main.findViewById(R.id.btnToday).performClick();
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.btnToday).getVisibility());

        main.findViewById(R.id.btnNext).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertRow(0, "火箭 - - 常规赛 08:00 腾讯体育 - - 爵士", R.drawable.rockets, R.drawable.jazz);

        // Two days ahead has no games: the empty text shows no_match and the list is hidden.
        main.findViewById(R.id.btnNext).performClick();
        TextView empty = main.findViewById(R.id.textEmpty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_match), empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void refreshAfterARotationReloadsAndOfflineShowsNoNetwork() {
        main = rotate(loadToday());
        // Clearing the active network makes the refresh end in no_network instead of loading.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View progress = main.findViewById(R.id.progress);
        // The progress view is checked right after the click, before any waiting, so it must turn
        // visible as soon as refresh is pressed.
        assertEquals(View.GONE, progress.getVisibility());
        main.findViewById(R.id.btnRefresh).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        TextView empty = main.findViewById(R.id.textEmpty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_network), empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Spaces are placed only between fields, so the expected string has no leading or trailing
     * space.
     */
    private void assertRow(int position, String texts, int logo1, int logo2) {
        View row = list.getChildAt(position);
        int[] ids = {R.id.textTeam1, R.id.textScore1, R.id.textGame, R.id.textStatus, R.id.textScore2, R.id.textTeam2};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        assertEquals(texts, shown.toString());
        assertEquals(logo1, logo(row, R.id.imageTeam1));
        assertEquals(logo2, logo(row, R.id.imageTeam2));
    }

    /**
     * Robolectric's shadow records the resource id a drawable was loaded from, so the result can
     * be compared with R.drawable constants.
     */
    private static int logo(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
