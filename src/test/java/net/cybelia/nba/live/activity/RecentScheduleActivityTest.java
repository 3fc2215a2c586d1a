/*
 * Robolectric test of RecentScheduleActivity, reached through the data page's recent-games option.
 * It checks that the stub schedule is grouped into one block per date, with matching left and
 * right tables of one row per game, and the fields of the first and last games.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import java.time.LocalDate;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;

public class RecentScheduleActivityTest extends AppTest {

    @Test
    public void dataTabOpensTheNextDaysGamesGroupedByDate() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnData).performClick();
        clickOption(main, R.xml.data_options, R.id.id_recent_game);
        LinearLayout groups = next(RecentScheduleActivity.class).findViewById(R.id.groupData);
        waitFor(() -> groups.getChildCount() > 0);

        LocalDate today = LocalDate.now();
        // Stub games fall on today, tomorrow and three days ahead; a date with no games gets no
        // group.
        String[] dates = {today.toString(), today.plusDays(1).toString(), today.plusDays(3).toString()};
        // Games per date, in the same order as the dates above.
        int[] games = {4, 2, 1};
        assertEquals(dates.length, groups.getChildCount());
        for (int i = 0; i < dates.length; i++) {
            View group = groups.getChildAt(i);
            assertEquals(dates[i], text(group, R.id.textTitle));
            assertEquals(games[i], ((TableLayout) group.findViewById(R.id.groupLeft)).getChildCount());
            // Both tables of a group have one row per game, so the times and the teams stay
            // aligned.
            assertEquals(games[i], ((TableLayout) group.findViewById(R.id.groupRight)).getChildCount());
        }
        View left = ((TableLayout) groups.getChildAt(0).findViewById(R.id.groupLeft)).getChildAt(0);
        View right = ((TableLayout) groups.getChildAt(0).findViewById(R.id.groupRight)).getChildAt(0);
        assertEquals("08:00", text(left, R.id.textLeft1));
        assertEquals("2018-19常规赛", text(left, R.id.textLeft2));
        assertEquals("雄鹿", text(right, R.id.text1));
        assertEquals("128 - 133", text(right, R.id.text2));
        assertEquals("猛龙", text(right, R.id.text3));
        // A game's channels are listed in one cell.
        assertEquals("CCTV5，腾讯体育", text(right, R.id.text5));
        View last = ((TableLayout) groups.getChildAt(2).findViewById(R.id.groupRight)).getChildAt(0);
        // The game in the last group has no channel, so the not-available text is shown.
        assertEquals(app.getString(R.string.not_available), text(last, R.id.text5));
    }
}
