/*
 * Starts MainActivity, opens the More tab, picks the about item, and checks that the about screen
 * shows the app name and version in the test's Chinese locale.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;

public class AboutActivityTest extends AppTest {

    @Test
    public void theMoreTabsAboutShowsTheAppsNameAndVersion() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnMore).performClick();
        clickOption(main, R.xml.more_options, R.id.id_about);

        // next checks that the click started AboutActivity and launches it from that intent.
        View about = next(AboutActivity.class).getWindow().getDecorView();
        assertEquals("NBA直播", text(about, R.id.textAppName));
        assertEquals("版本 1.0", text(about, R.id.textVersion));
    }
}
