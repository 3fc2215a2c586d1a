/*
 * Robolectric test of MyAppsActivity, reached through the "my apps" option of MainActivity's more
 * page. It checks that the list holds the two house apps by name and that tapping one opens its
 * page in BrowserActivity.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;

public class MyAppsActivityTest extends AppTest {

    @Test
    public void moreTabListsTheHouseAppsAndATapOpensItsUrl() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnMore).performClick();
        // Opens the "my apps" item that the more_options XML defines on the more page.
        clickOption(main, R.xml.more_options, R.id.id_my_apps);
        ListView list = next(MyAppsActivity.class).findViewById(R.id.listApps);
        // Rows arrive asynchronously; once any appear, the count must be exactly two.
        waitFor(() -> list.getChildCount() > 0);

        assertEquals(2, list.getChildCount());
        assertEquals(app.getString(R.string.my_app1_name), text(list.getChildAt(0), R.id.textName));
        assertEquals(app.getString(R.string.my_app2_name), text(list.getChildAt(1), R.id.textName));
        // Taps the second app, whose page URL is passed to BrowserActivity as extra_url.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://apps.example.com/football-score", intent.getStringExtra("extra_url"));
    }
}
