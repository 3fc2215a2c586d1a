/*
 * Covers the news list on the main screen and a team channel's list. On the main screen, the first
 * page of 20 is cached in LocalNews under category 0, items with a NewsReadingRecord are greyed,
 * and scrolling to the end appends the next page. A refresh clears the cache and loads page one
 * again, including when it comes while a next page is loading. A channel list is cached under its
 * own category and can be shown again from that cache alone. Scrolling is triggered by calling the
 * fragment's onScrollStateChanged directly once the last row is visible.
 */
package net.cybelia.nba.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.activity.ChannelActivity;
import net.cybelia.nba.live.activity.MainActivity;
import net.cybelia.nba.live.activity.NewsActivity;
import net.cybelia.nba.live.bmob.News;
import net.cybelia.nba.live.litepal.LocalNews;
import net.cybelia.nba.live.litepal.NewsReadingRecord;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewsFragmentTest extends AppTest {

    @Test
    public void newsTabLoadsFromBmobCachesPagesGreysReadItemsAndRefreshesAfterARotation() {
        // Saved before the activity starts. Its id matches the list's second item, so row 1 is
        // expected in gray and row 0 keeps title_item_color.
        new NewsReadingRecord("哈登连续30+场次再延续", "news000002").save();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btnNews).performClick();
        // The news button switches the body pager to page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.bodyPager)).getCurrentItem());
        NewsFragment fragment = newsFragment(main);
        ListView list = fragment.getView().findViewById(R.id.listNews);

        waitFor(() -> rows(list) == 20);
        assertEquals(20, cached(0));
        assertEquals(app.getResources().getColor(R.color.title_item_color), titleColor(list, 0));
        assertEquals(app.getResources().getColor(R.color.gray), titleColor(list, 1));

        // Selecting the last item and waiting until it is visible puts the list at its end before
        // the idle scroll state is reported.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second scroll to the end while that page loads asks for no page beyond it.
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page adds four items, bringing the list and the category 0 cache to 24, with
        // news000024 last.
        waitFor(() -> rows(list) == 24);
        assertEquals("news000024", ((News) list.getItemAtPosition(23)).getObjectId());
        assertEquals(24, cached(0));

        // Rotation recreates the activity. The refresh empties LocalNews before anything is idled,
        // so the check on the next line needs no wait.
        main = rotate(controller);
        main.findViewById(R.id.btnRefresh).performClick();
        assertFalse(DataSupport.isExist(LocalNews.class));
        waitFor(() -> rows(list) == 20);
        assertEquals(20, cached(0));

        // A refresh while the next page loads shows the first page once, and then its next page.
        NewsFragment shown = newsFragment(main);
        ListView again = shown.getView().findViewById(R.id.listNews);
        waitFor(() -> rows(again) == 20);
        again.setSelection(again.getCount() - 1);
        waitFor(() -> again.getLastVisiblePosition() == again.getCount() - 1);
        shown.onScrollStateChanged(again, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        main.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(again) == 20);
        again.setSelection(again.getCount() - 1);
        waitFor(() -> again.getLastVisiblePosition() == again.getCount() - 1);
        shown.onScrollStateChanged(again, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(again) >= 24);
        // If the first page had been shown twice, position 23 would hold a page-one item, so
        // finding news000024 there rules out a duplicate.
        assertEquals("news000024", ((News) again.getItemAtPosition(23)).getObjectId());
        assertEquals(24, cached(0));
    }

    @Test
    public void teamChannelShowsOnlyItsCategoryAndASecondListReadsItFromTheCache() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnMore).performClick();
        clickOption(main, R.xml.more_options, R.id.id_channel);
        GridView grid = next(ChannelActivity.class).findViewById(R.id.gridChannel);
        waitFor(() -> grid.getAdapter() != null);
        // Expects one grid cell per channel (30, as NBAUtilsTest counts). Clicking position 0
        // opens the first team's news list.
        assertEquals(30, grid.getCount());
        grid.performItemClick(null, 0, 0);

        NewsActivity hawks = next(NewsActivity.class);
        assertEquals("老鹰", ((TextView) hawks.findViewById(R.id.textTitle)).getText().toString());
        ListView list = hawks.findViewById(R.id.listNews);
        waitFor(() -> rows(list) == 2);
        assertEquals("news000021", ((News) list.getItemAtPosition(0)).getObjectId());
        assertEquals("news000022", ((News) list.getItemAtPosition(1)).getObjectId());
        // The first channel's items are stored under category 1, matching the category
        // NBAUtilsTest expects for channel 0.
        assertEquals(2, cached(1));

        // Host.start points bmob.data at the tables' directory. An empty temporary directory
        // leaves the relaunched list nothing to read there, so its two rows must come from the
        // LocalNews cache.
        System.setProperty("bmob.data", Files.createTempDirectory("nobmob").toString());
        ListView again = launch(NewsActivity.class, hawks.getIntent()).findViewById(R.id.listNews);
        waitFor(() -> rows(again) == 2);
    }

    /**
     * Scans the support fragment manager and fails the test if no NewsFragment is attached.
     */
    private static NewsFragment newsFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        throw new AssertionError("no NewsFragment");
    }

    /**
     * Footer views are left out so that only news items are counted.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /**
     * Counts cached LocalNews rows by their category column: 0 for the main list, 1 for the first
     * channel.
     */
    private static int cached(int category) {
        return DataSupport.where("category = ?", String.valueOf(category)).find(LocalNews.class).size();
    }

    /**
     * Builds a fresh row through the adapter with no view to reuse, so the color can be read even
     * for a row that is not laid out on screen.
     */
    private static int titleColor(ListView list, int row) {
        TextView title = list.getAdapter().getView(row, null, list).findViewById(R.id.textTitle);
        return title.getCurrentTextColor();
    }
}
