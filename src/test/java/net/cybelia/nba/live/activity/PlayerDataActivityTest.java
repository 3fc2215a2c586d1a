/*
 * Robolectric test that the data page's second rebounds item opens PlayerDataActivity, checked by
 * the shared rebounds-table assertion with the player table's column and row count.
 */
package net.cybelia.nba.live.activity;

import android.content.Intent;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;

public class PlayerDataActivityTest extends AppTest {

    @Test
    public void reboundsItemShowsSortedPlayersWithTheColumnHighlightedAndLoadsMore() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnData).performClick();
        clickOption(main, R.xml.data_options, R.id.id_rebounds_top2);
        // The player table highlights column text12 and holds 28 rows once fully loaded.
        TeamDataActivityTest.assertLeaders(next(PlayerDataActivity.class), R.id.text12, 28);
    }
}
