/*
 * Tests NBAUtils against the answers served for the app's URLs. It covers box score parsing and
 * the error status, the status text for each status value, team display names, player name
 * formatting and logos by id, and the channel list. It also covers empty and date-based schedule
 * queries, and a leaders answer without its array. For that last case the test runs its own local
 * server, reached by swapping nba.server.port.
 */
package net.cybelia.nba.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.ChannelData;
import net.cybelia.nba.live.data.LookScore;
import net.cybelia.nba.live.data.MatchList;

import org.junit.Test;

public class NBAUtilsTest extends AppTest {

    @Test
    public void lookScoreParsesTheBoxScoreAndAnUnknownGameGivesTheErrorStatus() {
        // G102 is today's first game. Home is the side shown on the right in MatchFragmentTest,
        // which is why home carries 133 and away 128.
        LookScore.LookScoreResult result = NBAUtils.getLookScore("G102").getResult();
        assertEquals("0", result.getStatus().getCode());
        LookScore.LookScoreTeam home = result.getData().getHome();
        LookScore.LookScoreTeam away = result.getData().getAway();
        assertEquals(7, home.getPlayers().length);
        assertEquals(7, away.getPlayers().length);
        assertEquals("扬尼斯", away.getPlayers()[0].getFirst_name());
        assertEquals("猛龙", home.getTotal().getTeam_name());
        assertEquals("133", home.getTotal().getScore());
        assertEquals("雄鹿", away.getTotal().getTeam_name());
        assertEquals("128", away.getTotal().getScore());

        // An unknown game yields status code "404" and null data rather than an exception.
        LookScore.LookScoreResult missing = NBAUtils.getLookScore("G999").getResult();
        assertEquals("404", missing.getStatus().getCode());
        assertNull(missing.getData());
    }

    @Test
    public void statusTextForEachStatusFamily() {
        List<MatchList.Match> today = NBAUtils.getTodayMatcheList(app);
        // The indices follow today's four games. The in-progress text is filled with the quarter
        // "3" and the clock "05:12".
        assertEquals(app.getString(R.string.complete_status), NBAUtils.getStauts(app, today.get(0)));
        assertEquals(app.getString(R.string.inprogress_status, "3", "05:12"), NBAUtils.getStauts(app, today.get(1)));
        assertEquals(app.getString(R.string.halftime_status), NBAUtils.getStauts(app, today.get(2)));
        assertEquals("11:00 CCTV5/腾讯体育", NBAUtils.getStauts(app, today.get(3)));

        // Each inline match carries only the fields its status uses. A scheduled match with an
        // empty telecast list shows just its time, and suspended gives an empty string.
        MatchList.Match[] others = ((MatchList) JsonUtils.getInstance().toObject("{matches:["
                + "{status:'complete'},{status:'created',time:'08:30'},{status:'scheduled',time:'09:00',telecast:[]},"
                + "{status:'postponed'},{status:'cancelled'},{status:'suspended'}]}", MatchList.class)).getMatches();
        String[] expected = {app.getString(R.string.complete_status), "08:30", "09:00",
                app.getString(R.string.postponed_status), app.getString(R.string.cancelled_status), ""};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], NBAUtils.getStauts(app, others[i]));
        }
    }

    @Test
    public void teamAndPlayerNamesAndLogos() {
        // Only "小牛" is renamed. Other names, the empty string and null come back unchanged.
        assertEquals("独行侠", NBAUtils.getTeamDisplayName(app, "小牛"));
        assertEquals("湖人", NBAUtils.getTeamDisplayName(app, "湖人"));
        assertEquals("", NBAUtils.getTeamDisplayName(app, ""));
        assertNull(NBAUtils.getTeamDisplayName(app, null));

        // The cases fix the rule: names of 9 and 7 characters are cut to the segment after the
        // first hyphen. A 6-character name is kept whole, and a trailing hyphen or no hyphen
        // leaves the name unchanged.
        assertEquals("defgh", NBAUtils.formatPlayerName("abc-defgh"));
        assertEquals("b", NBAUtils.formatPlayerName("a-b-c-d"));
        assertEquals("abcdefg-", NBAUtils.formatPlayerName("abcdefg-"));
        assertEquals("ab-cde", NBAUtils.formatPlayerName("ab-cde"));
        assertEquals("abcdefgh", NBAUtils.formatPlayerName("abcdefgh"));
        assertNull(NBAUtils.formatPlayerName(null));

        assertEquals(R.drawable.lakers, NBAUtils.getTeamLogoById("583ecae2-fb46-11e1-82cb-f4ce4684ea4c"));
        // An unknown id and null both fall back to default_logo.
        assertEquals(R.drawable.default_logo, NBAUtils.getTeamLogoById("unknown"));
        assertEquals(R.drawable.default_logo, NBAUtils.getTeamLogoById(null));
    }

    @Test
    public void channelsAreReadWithTheirNamesCategoriesAndIcons() {
        List<ChannelData> channels = NBAUtils.getChannel(app);
        assertEquals(30, channels.size());
        assertEquals(app.getString(R.string.hawks_label), channels.get(0).getName());
        assertEquals(R.drawable.hawks, channels.get(0).getIcon());
        for (int i = 0; i < channels.size(); i++) {
            // Categories run 1 to 30 in list order, so channel i has category i + 1, and every
            // channel has an icon.
            assertEquals(i + 1, channels.get(i).getCategory());
            assertNotEquals(0, channels.get(i).getIcon());
        }
    }

    @Test
    public void emptyQueriesAndTheDateOverload() {
        assertTrue(NBAUtils.getTeamData(app, "unknown").isEmpty());
        // Two days ahead has no games and gives null, not an empty list.
        assertNull(NBAUtils.getMatchListByDate(app, LocalDate.now().plusDays(2).toString()));
        LocalDate today = LocalDate.now();
        assertEquals(4, NBAUtils.getMatchListByDate(app, today.getYear(), today.getMonthValue(),
                today.getDayOfMonth()).size());
    }

    @Test
    public void leadersAnswerWithoutItsArrayGivesNull() throws Exception {
        // Port 0 on loopback picks a free port. Every request gets a result.data object with no
        // teams or players array.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"result\":{\"data\":{}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The previous port is kept and restored in finally so later tests reach the usual server
        // again.
        String port = System.getProperty("nba.server.port");
        // The test relies on the app's requests going to the port named by nba.server.port, so
        // while it is swapped, both calls reach this server.
        System.setProperty("nba.server.port", String.valueOf(server.getAddress().getPort()));
        try {
            assertNull(NBAUtils.getTeamData(app, "points"));
            assertNull(NBAUtils.getPlayerData(app, "points"));
        } finally {
            System.setProperty("nba.server.port", port);
            server.stop(0);
        }
    }
}
