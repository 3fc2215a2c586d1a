package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.ItemData;

import org.junit.Test;

public class AboutActivityTest extends AppTest {

    @Test
    public void theMoreTabsAboutShowsTheAppsNameAndVersion() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnMore).performClick();
        ViewPager pager = main.findViewById(R.id.bodyPager);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView()
                .findViewById(R.id.listOptions);
        waitFor(() -> list.getCount() > 0);
        int last = list.getCount() - 1;
        assertEquals(R.id.id_about, ((ItemData) list.getItemAtPosition(last)).getId());
        list.performItemClick(null, last, last);

        AboutActivity about = next(AboutActivity.class);
        assertEquals("NBA直播", ((TextView) about.findViewById(R.id.textAppName)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.textVersion)).getText().toString());
    }
}
