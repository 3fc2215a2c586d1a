/*
 * Robolectric tests of MatchDetailsActivity, each opened by tapping a row of MainActivity's match
 * list, which is expected to load four stub matches. They check the score header, the per-period
 * rows, the leader rows, the browser links built from the match id, and whether a house ad is
 * placed in the native container. The check reads a group of TextViews joined by spaces, so one
 * string assertion covers a whole header or row.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;

public class MatchDetailsActivityTest extends AppTest {

    /**
     * Header views from left team to right team: name, record, score, then game type and status,
     * then the same three for the other side.
     */
    private static final int[] HEADER = {R.id.textTeam1, R.id.textRecord1, R.id.textScore1, R.id.textType,
            R.id.textStatus, R.id.textScore2, R.id.textRecord2, R.id.textTeam2};
    /**
     * The three cells of a period or leader row: left value, label, right value.
     */
    private static final int[] ROW = {R.id.text1, R.id.text2, R.id.text3};

    /**
     * Launches MainActivity, waits until the four stub match rows are laid out, taps the given
     * position and returns the details activity it started.
     */
    private MatchDetailsActivity open(int position) {
        MainActivity main = launch(MainActivity.class, new Intent());
        ListView list = main.findViewById(R.id.listMatch);
        waitFor(() -> list.getChildCount() == 4);
        list.performItemClick(list.getChildAt(position), position, position);
        return next(MatchDetailsActivity.class);
    }

    @Test
    public void aTappedMatchShowsHeaderPeriodsLeadersAndOpensItsPages() {
        MatchDetailsActivity details = open(0);
        ViewGroup header = details.findViewById(R.id.groupTeamScore);
        // Match 0 is finished: both scores are shown and the status reads as ended.
        assertEquals("雄鹿 46胜16负 128 常规赛 已结束 133 42胜17负 猛龙", texts(header, HEADER));
        ViewGroup periods = details.findViewById(R.id.groupScoreDetails);
        // Five period rows means four quarters plus one overtime, shown last.
        assertEquals(5, periods.getChildCount());
        assertEquals("30 第1节 27", texts(periods.getChildAt(0), ROW));
        assertEquals("30 第4节 30", texts(periods.getChildAt(3), ROW));
        assertEquals("9 加时1 14", texts(periods.getChildAt(4), ROW));
        ViewGroup leaders = details.findViewById(R.id.groupAllTheBest);
        assertEquals(3, leaders.getChildCount());
        assertEquals("扬尼斯-阿德托昆博 34 得分 科怀-伦纳德 37", texts(leaders.getChildAt(0), ROW));
        assertEquals("扬尼斯-阿德托昆博 7 助攻 凯尔-洛瑞 10", texts(leaders.getChildAt(2), ROW));

        // Each button starts BrowserActivity with a URL built around the match id G102.
        assertEquals("https://sports.example.com/nba/news/G102.html", browserUrl(details, R.id.btnNews));
        assertEquals("https://slamdunk.sports.sina.cn/nano/game?matchid=G102", browserUrl(details, R.id.btnStats));
        assertEquals("http://lives.sina.cn/live/live?match_id=G102", browserUrl(details, R.id.btnLive));

        // With online ads on (the default), no house ad is added even after pending work runs.
        idle();
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.nativeContainer)).getChildCount());
    }

    @Test
    public void anUnplayedMatchShowsEmptyPeriodsAndNoLeaders() {
        // Match 3 is unplayed, so the scores are dashes and the status holds the start time and
        // channels.
        MatchDetailsActivity details = open(3);
        assertEquals("勇士 41胜18负 - - 常规赛 11:00 CCTV5/腾讯体育 - - 41胜21负 掘金",
                texts(details.findViewById(R.id.groupTeamScore), HEADER));
        ViewGroup periods = details.findViewById(R.id.groupScoreDetails);
        // An unplayed game still shows four quarter rows, all with dashes, and hides the leaders
        // section with its title.
        assertEquals(4, periods.getChildCount());
        assertEquals("- - 第4节 - -", texts(periods.getChildAt(3), ROW));
        assertEquals(View.GONE, details.findViewById(R.id.groupAllTheBest).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.textAllTheBest).getVisibility());
    }

    @Test
    public void withoutOnlineAdsAHouseAdShowsAndOpensItsPage() {
        System.setProperty("onlineconfig.display_ads", "false");
        MatchDetailsActivity details = open(1);
        ViewGroup container = details.findViewById(R.id.nativeContainer);
        // The house ad is added asynchronously, so the test waits for the single child view.
        waitFor(() -> container.getChildCount() == 1);
        View ad = container.getChildAt(0);
        String title = ((TextView) ad.findViewById(R.id.textAdTitle)).getText().toString();
        ad.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // Title and URL are joined so that a failing assertion prints the pair that was shown.
        String shown = title + " " + intent.getStringExtra("extra_url");
        // The two house ads of R.xml.native_ads, or the Bmob apps once they have arrived.
        assertTrue(shown, Arrays.asList("篮球战术板 https://apps.example.com/tactics-board",
                "足球比分 https://apps.example.com/football-score", "足球比分 https://apps.example.com/football",
                "天天记账 https://apps.example.com/account").contains(shown));
    }

    /**
     * Clicks a button and returns the URL that the resulting BrowserActivity intent carries, after
     * checking its target.
     */
    private String browserUrl(MatchDetailsActivity details, int button) {
        details.findViewById(button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("extra_url");
    }

    /**
     * Joins the texts with single spaces and no leading space. For example, cells holding "30",
     * "第1节" and "27" give "30 第1节 27".
     */
    private static String texts(View root, int[] ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return shown.toString();
    }
}
