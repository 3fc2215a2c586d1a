/*
 * Drives the Data tab through its conference and division standings options and checks each
 * ranking screen. Each screen must show one block per group, titled in the order given. Each block
 * holds two parallel tables with a header row plus one row per team. Ranks must count up from 1,
 * and every shown win percentage must agree with that row's wins and losses.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.fragment.OptionFragment;

import org.junit.Test;

public class TeamRankingActivityTest extends AppTest {

    @Test
    public void dataTabOpensConferenceAndDivisionStandings() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnData).performClick();
        OptionFragment.setForceLikeApp(false);

        clickOption(main, R.xml.data_options, R.id.id_team_conference);
        // The conference option is expected to give two blocks of 15 teams each, eastern first.
        // The division option gives six blocks of 5.
        assertBlocks(next(TeamRankingActivity.class), 15, R.string.eastern, R.string.western);

        clickOption(main, R.xml.data_options, R.id.id_team_division);
        assertBlocks(next(TeamRankingActivity.class), 5, R.string.eastern_southeast,
                R.string.eastern_atlantic, R.string.eastern_central, R.string.western_southwest,
                R.string.western_northwest, R.string.western_pacific);
    }

    /**
     * The standings fill in after the activity has started, so the check waits until the first
     * block appears before counting blocks. It reads each block's left table for ranks and its
     * right table for wins, losses and percentage.
     */
    private void assertBlocks(TeamRankingActivity ranking, int teams, int... names) {
        LinearLayout groups = ranking.findViewById(R.id.groupData);
        waitFor(() -> groups.getChildCount() > 0);
        assertEquals(names.length, groups.getChildCount());
        for (int b = 0; b < names.length; b++) {
            View block = groups.getChildAt(b);
            assertEquals(app.getString(names[b]), text(block, R.id.textTitle));
            TableLayout left = block.findViewById(R.id.groupLeft);
            TableLayout right = block.findViewById(R.id.groupRight);
            // One more than the team count, because child 0 of each table is the header row
            // holding the rank and win_pct labels.
            assertEquals(teams + 1, left.getChildCount());
            assertEquals(teams + 1, right.getChildCount());
            assertEquals(app.getString(R.string.rank), text(left.getChildAt(0), R.id.textLeft1));
            assertEquals(app.getString(R.string.win_pct), text(right.getChildAt(0), R.id.text3));
            for (int r = 1; r <= teams; r++) {
                assertEquals(String.valueOf(r), text(left.getChildAt(r), R.id.textLeft1));
                View row = right.getChildAt(r);
                double wins = Double.parseDouble(text(row, R.id.text1));
                double losses = Double.parseDouble(text(row, R.id.text2));
                String pct = text(row, R.id.text3);
                // Passing pct as the message makes a failure show the whole text. The last
                // character must be a percent sign.
                assertEquals(pct, "%", pct.substring(pct.length() - 1));
                // The tolerance of 0.06 lets a value rounded to one decimal pass. For example, 60
                // wins and 22 losses compute to 73.17, which "73.2%" matches.
                assertEquals(100 * wins / (wins + losses),
                        Double.parseDouble(pct.substring(0, pct.length() - 1)), 0.06);
            }
        }
    }
}
