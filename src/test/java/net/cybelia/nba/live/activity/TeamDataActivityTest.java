/*
 * Robolectric test that the data page's rebounds item opens TeamDataActivity. It also holds the
 * shared rebounds-table assertion that the player test reuses. That assertion checks a first page
 * of 20 rows, the full table after load more, the header cell, the rank numbers, the highlighted
 * column and a descending sort.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TableLayout;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;

public class TeamDataActivityTest extends AppTest {

    @Test
    public void reboundsItemShowsSortedTeamsWithTheColumnHighlightedAndLoadsMore() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnData).performClick();
        clickOption(main, R.xml.data_options, R.id.id_rebounds_top);
        // The team table highlights column text14 and holds 31 rows once fully loaded.
        assertLeaders(next(TeamDataActivity.class), R.id.text14, 31);
    }

    /** A rebounds table: 20 rows, then all rows after load more, sorted on the highlighted column. */
    static void assertLeaders(Activity activity, int column, int rows) {
        // The tables exist only after the data has loaded, so the test waits for the left one to
        // appear.
        waitFor(() -> activity.findViewById(R.id.groupLeft) != null);
        TableLayout left = activity.findViewById(R.id.groupLeft);
        TableLayout right = activity.findViewById(R.id.groupRight);
        View more = activity.findViewById(R.id.btnLoadMore);
        // The first page shows 20 rows in each table, including the header row, with load more
        // visible.
        assertEquals(20, left.getChildCount());
        assertEquals(20, right.getChildCount());
        assertEquals(View.VISIBLE, more.getVisibility());
        // Load more adds the remaining rows at once and then hides itself.
        more.performClick();
        assertEquals(rows, left.getChildCount());
        assertEquals(rows, right.getChildCount());
        assertEquals(View.GONE, more.getVisibility());

        // Row 0 is the header; its highlighted cell holds the rebounds title.
        assertEquals(activity.getString(R.string.all_rebounds), text(right.getChildAt(0), column));
        int title = activity.getResources().getColor(R.color.title_background);
        int item = activity.getResources().getColor(R.color.item_background);
        // Starting at the maximum lets row 1 pass; each later value must not exceed the one before
        // it, so the order is descending.
        double previous = Double.MAX_VALUE;
        for (int r = 1; r < rows; r++) {
            // Left-table rows are numbered from 1 in order after the header.
            assertEquals(String.valueOf(r), text(left.getChildAt(r), R.id.textLeft1));
            View row = right.getChildAt(r);
            // The sorted column uses the title background, while other cells such as text1 keep
            // the item background.
            assertEquals(title, ((ColorDrawable) row.findViewById(column).getBackground()).getColor());
            assertEquals(item, ((ColorDrawable) row.findViewById(R.id.text1).getBackground()).getColor());
            double value = Double.parseDouble(text(row, column));
            assertTrue(value <= previous);
            previous = value;
        }
    }
}
