/*
 * Fetches basketball data over HTTP as JSON, maps it into the app's data classes, and turns raw
 * match, team and channel values into display-ready forms. Each fetch method fills a constant URL
 * template with String.format and calls HttpUtils.getJson. Non-empty text goes through the shared
 * JsonUtils instance, and the method then walks the nested result objects. When a level is missing
 * or the request throws, the standings methods return an empty map and the other fetch methods
 * return null. The date-based match overloads all funnel into the String overload, which passes
 * the parsed data to asList to fill per-team fields. The only shared state is the static logo map;
 * channel entries are read from an XML resource on each call.
 */
package net.cybelia.nba.live.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.data.ChannelData;
import net.cybelia.nba.live.data.LookScore;
import net.cybelia.nba.live.data.MatchList;
import net.cybelia.nba.live.data.PlayerList;
import net.cybelia.nba.live.data.ScheduleList;
import net.cybelia.nba.live.data.TeamConference;
import net.cybelia.nba.live.data.TeamDivision;
import net.cybelia.nba.live.data.TeamList;
import net.cybelia.nba.live.data.TeamRanking;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * NBA工具类
 */
public class NBAUtils {

    /**
     * These two values fill the first %s of URL_NBA_DATA and choose between team and player leader
     * lists; the second %s is the caller's item.
     */
    private static final String DATA_KIND_TEAM = "teams";
    private static final String DATA_KIND_PLAYER = "players_top";

    /**
     * Pattern for android.text.format.DateFormat: a four-digit year, month and day joined by
     * hyphens, the form every date parameter in the schedule URLs receives.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final String URL_TEAM_DIVISION =
            "https://slamdunk.sports.sina.com.cn/api?" +
                    "p=radar&s=team_standing&a=division";

    private static final String URL_TEAM_CONFERENCE =
            "https://slamdunk.sports.sina.com.cn/api?" +
                    "p=radar&s=team_standing&a=conference";

    /**
     * Two %s slots filled in order, kind first and then item; season, season type, averaging and
     * sort order are fixed in the query and can't be chosen by callers.
     */
    private static final String URL_NBA_DATA =
            "https://slamdunk.sports.sina.com.cn/api?" +
                    "p=radar&s=leaders&a=%s&season=2018&" +
                    "season_type=reg&item_type=average&item=%s&order=1";

    /**
     * Single-day schedule; only the date varies, supplied by the String overload of
     * getMatchListByDate.
     */
    private static final String MATCH_URL_FORMAT =
            "https://slamdunk.sports.sina.com.cn/api?" +
                    "p=radar&s=schedule&a=day&date=%s";

    /**
     * Only the date varies; the span value is fixed in the template, and getRecentSchedule always
     * passes today's date.
     */
    private static final String URL_NBA_RECENT_SCHEDULE_FORMAT =
            "https://slamdunk.sports.sina.com.cn/api?" +
                    "p=radar&s=schedule&a=date_span&date=%s&span=6";

    /**
     * getLookScore puts the match id into mid without escaping it.
     */
    private static final String GAME_PLAYER_URL_FORMAT =
            "https://slamdunk.sports.sina.com.cn/api?" +
                    "p=radar&s=summary&a=game_player&mid=%s";

    /**
     * Builds an ordered map from a conference label to that conference's rankings. The
     * LinkedHashMap keeps eastern before western in iteration. A conference that is missing or has
     * no entries is left out rather than mapped to an empty list, so callers may get zero, one or
     * two entries. A network or parse failure is printed and yields an empty map, never null.
     */
    public static Map<String, List<TeamRanking>> getTeamConference(Context context) {
        Map<String, List<TeamRanking>> result = new LinkedHashMap<>();
        TeamConference data = null;
        // Failures from HttpUtils.getJson and from JSON conversion are caught together; data then
        // stays null and the null checks below fall through to the empty result.
        try {
            String json = HttpUtils.getJson(URL_TEAM_CONFERENCE);
            if (!TextUtils.isEmpty(json)) {
                data = (TeamConference) JsonUtils.getInstance().toObject(json, TeamConference.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data != null) {
            TeamConference.Result r = data.getResult();
            if (r != null) {
                TeamConference.Data d = r.getData();
                if (d != null) {
                    TeamRanking[] e = d.getEastern();
                    TeamRanking[] w = d.getWestern();

                    if (e != null && e.length > 0) {
                        // Arrays.asList returns a fixed-size list backed by the array, so callers
                        // can't add or remove entries.
                        result.put(context.getString(R.string.eastern), Arrays.asList(e));
                    }

                    if (w != null && w.length > 0) {
                        result.put(context.getString(R.string.western), Arrays.asList(w));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same flow as getTeamConference, one level deeper. Eastern divisions are inserted southeast,
     * atlantic, central, then western southwest, northwest, pacific, and that insertion order is
     * the order the map iterates in. There are at most six entries; a missing or empty division is
     * skipped, and failure gives an empty map.
     */
    public static Map<String, List<TeamRanking>> getTeamDivision(Context context) {
        Map<String, List<TeamRanking>> result = new LinkedHashMap<>();
        TeamDivision data = null;
        try {
            String json = HttpUtils.getJson(URL_TEAM_DIVISION);
            if (!TextUtils.isEmpty(json)) {
                data = (TeamDivision) JsonUtils.getInstance().toObject(json, TeamDivision.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data != null) {
            TeamDivision.Result r = data.getResult();
            if (r != null) {
                TeamDivision.Data d = r.getData();
                if (d != null) {
                    TeamDivision.Eastern e = d.getEastern();
                    TeamDivision.Western w = d.getWestern();

                    if (e != null) {
                        TeamRanking[] se = e.getSoutheast();
                        TeamRanking[] at = e.getAtlantic();
                        TeamRanking[] ce = e.getCentral();

                        if (se != null && se.length > 0) {
                            result.put(context.getString(R.string.eastern_southeast), Arrays.asList(se));
                        }

                        if (at != null && at.length > 0) {
                            result.put(context.getString(R.string.eastern_atlantic), Arrays.asList(at));
                        }

                        if (ce != null && ce.length > 0) {
                            result.put(context.getString(R.string.eastern_central), Arrays.asList(ce));
                        }
                    }

                    if (w != null) {
                        TeamRanking[] sw = w.getSouthwest();
                        TeamRanking[] no = w.getNorthwest();
                        TeamRanking[] pa = w.getPacific();

                        if (sw != null && sw.length > 0) {
                            result.put(context.getString(R.string.western_southwest), Arrays.asList(sw));
                        }

                        if (no != null && no.length > 0) {
                            result.put(context.getString(R.string.western_northwest), Arrays.asList(no));
                        }

                        if (pa != null && pa.length > 0) {
                            result.put(context.getString(R.string.western_pacific), Arrays.asList(pa));
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns team leader rows for the given item, or null when the request fails, the body is
     * empty or any nested level is absent. Unlike the standings methods it never returns an empty
     * collection on failure, so callers must null-check.
     */
    public static List<TeamList.Team> getTeamData(Context context, String item) {
        List<TeamList.Team> result = null;
        TeamList data = null;

        // For example, item "x" yields a URL whose a parameter is teams and whose item parameter
        // is x.
        String url = String.format(URL_NBA_DATA, DATA_KIND_TEAM, item);
        try {
            String jsonData = HttpUtils.getJson(url);
            if (!TextUtils.isEmpty(jsonData)) {
                data = (TeamList) JsonUtils.getInstance().toObject(jsonData, TeamList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data != null) {
            TeamList.Result r = data.getResult();
            if (r != null) {
                TeamList.Data d = r.getData();
                if (d != null && d.getTeams() != null) {
                    // Wraps the parsed array directly, so the list has the server's order and
                    // fixed size.
                    result = Arrays.asList(d.getTeams());
                }
            }
        }

        return result;
    }

    /**
     * Player counterpart of getTeamData. It differs only in the kind value and the result type,
     * with the same null-on-failure contract.
     */
    public static List<PlayerList.Player> getPlayerData(Context context, String item) {
        List<PlayerList.Player> result = null;
        PlayerList data = null;

        String url = String.format(URL_NBA_DATA, DATA_KIND_PLAYER, item);
        try {
            String jsonData = HttpUtils.getJson(url);
            if (!TextUtils.isEmpty(jsonData)) {
                data = (PlayerList) JsonUtils.getInstance().toObject(jsonData, PlayerList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data != null) {
            PlayerList.Result r = data.getResult();
            if (r != null) {
                PlayerList.Data d = r.getData();
                if (d != null && d.getPlayers() != null) {
                    result = Arrays.asList(d.getPlayers());
                }
            }
        }

        return result;
    }

    /**
     * Formats the current time in the default time zone as the start date and fetches the recent
     * schedule from it. The parsed match list is returned as is, or null on any failure. Unlike
     * the day schedule, it does not go through asList, so no display fields are filled.
     */
    public static List<ScheduleList.ScheduleMatch> getRecentSchedule() {
        List<ScheduleList.ScheduleMatch> result = null;
        ScheduleList data = null;

        String dateString = DateFormat.format(DATE_FORMAT, System.currentTimeMillis()).toString();
        String url = String.format(URL_NBA_RECENT_SCHEDULE_FORMAT, dateString);
        try {
            String jsonData = HttpUtils.getJson(url);
            if (!TextUtils.isEmpty(jsonData)) {
                data = (ScheduleList) JsonUtils.getInstance().
                        toObject(jsonData, ScheduleList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data != null) {
            // Returns whatever getMatches holds, which may itself be null if the response carried
            // no matches.
            result = data.getMatches();
        }

        return result;
    }

    /**
     * Fetches per-player statistics for one match id. Returns null when the request fails or the
     * body is empty; nested levels are not checked here.
     */
    public static LookScore getLookScore(String matchId) {
        String url = String.format(GAME_PLAYER_URL_FORMAT, matchId);
        LookScore result = null;

        try {
            String jsonData = HttpUtils.getJson(url);
            if (!TextUtils.isEmpty(jsonData)) {
                result = (LookScore) JsonUtils.getInstance().toObject(jsonData, LookScore.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取当天比赛列表
     */
    public static final List<MatchList.Match> getTodayMatcheList(Context context) {
        // Today's date comes from the system clock in the default time zone, so the same instant
        // can name different days on devices in different zones.
        String date = DateFormat.format(DATE_FORMAT, System.currentTimeMillis()).toString();
        return getMatchListByDate(context, date);
    }

    /**
     * 获取指定日期比赛列表
     */
    public static final List<MatchList.Match> getMatchListByDate(
            Context context, Calendar calendar) {
        // DateFormat.format reads the Calendar's own fields, so a calendar set to another time
        // zone is formatted in that zone.
        String date = DateFormat.format(DATE_FORMAT, calendar).toString();
        return getMatchListByDate(context, date);
    }

    /**
     * 获取指定日期比赛列表
     */
    public static final List<MatchList.Match> getMatchListByDate(
            Context context, int year, int month, int day) {
        // Month is 1-based here and shifted to Calendar's 0-based MONTH: month 3, day 5 sets MONTH
        // to 2 and formats as year-03-05. Calendar is lenient by default, so day 31 in a 30-day
        // month rolls into the next month instead of failing.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        String date = DateFormat.format(DATE_FORMAT, calendar).toString();
        return getMatchListByDate(context, date);
    }

    /**
     * 获取指定日期比赛列表
     */
    public static final List<MatchList.Match> getMatchListByDate(
            Context context, String date) {
        // Every overload ends here; the date string is inserted as given, without validation.
        String url = String.format(MATCH_URL_FORMAT, date);
        MatchList matchList = null;
        try {
            String jsonData = HttpUtils.getJson(url);
            if (!TextUtils.isEmpty(jsonData)) {
                matchList = (MatchList) JsonUtils.getInstance().toObject(jsonData,
                        MatchList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // matchList may be null here; asList then returns null.
        return asList(context, matchList);
    }

    /**
     * 格式化比分队列
     *
     * @param context   用于获取球队显示名
     * @param matchList 比分数据
     */
    private static final List<MatchList.Match> asList(
            Context context, MatchList matchList) {
        // Fills display fields on each non-null Match in place and collects them in response
        // order, dropping null entries. Null input or no matches returns null, not an empty list.
        // The away team feeds the "1" fields and the home team the "2" fields.
        if (matchList != null) {
            MatchList.MatchLeague league = matchList.getLeague();
            MatchList.Match[] matches = matchList.getMatches();
            if (matches != null && matches.length > 0) {
                List<MatchList.Match> matchs = new ArrayList<>();
                for (MatchList.Match match : matches) {
                    if (match != null) {
                        // Empty-string defaults mean a match that lacks a side still gets non-null
                        // id and name values written back, and its score turns into "- -" below.
                        String teamId1 = "", teamName1 = "", teamScore1 = "";
                        String teamId2 = "", teamName2 = "", teamScore2 = "";
                        MatchList.MatchTeam away = match.getAway();
                        MatchList.MatchTeam home = match.getHome();

                        if (away != null) {
                            teamId1 = away.getTid();
                            teamName1 = away.getName();
                            teamScore1 = away.getScore();
                            // The raw name is replaced by its display form; getTeamDisplayName
                            // returns it unchanged when no mapping exists.
                            teamName1 = NBAUtils.getTeamDisplayName(context, teamName1);
                        }
                        if (home != null) {
                            teamId2 = home.getTid();
                            teamName2 = home.getName();
                            teamScore2 = home.getScore();
                            teamName2 = NBAUtils.getTeamDisplayName(context, teamName2);
                        }

                        int score1 = 0;
                        // Only non-empty all-digit text is parsed: "98" gives 98, while "", "-3"
                        // or "9 8" keep the default 0.
                        if (!TextUtils.isEmpty(teamScore1) &&
                                TextUtils.isDigitsOnly(teamScore1)) {
                            score1 = Integer.parseInt(teamScore1);
                        }

                        int score2 = 0;
                        if (!TextUtils.isEmpty(teamScore2) &&
                                TextUtils.isDigitsOnly(teamScore2)) {
                            score2 = Integer.parseInt(teamScore2);
                        }

                        // A zero score, parsed or defaulted, is shown as "- -", so a real score of
                        // 0 also shows the placeholder while score1 stays 0 for numeric use.
                        if (score1 == 0) {
                            teamScore1 = "- -";
                        }
                        if (score2 == 0) {
                            teamScore2 = "- -";
                        }

                        // 角标
                        String gameType = "";
                        // Every match in one response gets the same type, read from the single
                        // top-level league object; it stays empty when that object is absent.
                        if (league != null) {
                            gameType = league.getType();
                        }

                        match.setTeamId1(teamId1);
                        match.setTeamId2(teamId2);
                        match.setTeamName1(teamName1);
                        match.setTeamName2(teamName2);
                        match.setTeamScore1(teamScore1);
                        match.setTeamScore2(teamScore2);
                        match.setScore1(score1);
                        match.setScore2(score2);
                        match.setGameType(gameType);

                        matchs.add(match);
                    }
                }
                return matchs;
            }
        }
        return null;
    }

    /**
     * NBA各个球队队徽
     */
    public static Map<String, Integer> MAP_LOGO = new HashMap<String, Integer>();

    static {
        // Thirty fixed entries from team id string to drawable resource id. The map is public and
        // mutable, so entries added elsewhere are also seen by getTeamLogoById.
        MAP_LOGO.put("583ecb8f-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.hawks);
        MAP_LOGO.put("583eccfa-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.celtics);
        MAP_LOGO.put("583ecc9a-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.pelican);
        MAP_LOGO.put("583ec5fd-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.bulls);
        MAP_LOGO.put("583ec773-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.cavaliers);
        MAP_LOGO.put("583ecf50-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.mavericks);
        MAP_LOGO.put("583ed102-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.nuggets);
        MAP_LOGO.put("583ec928-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.pistons);
        MAP_LOGO.put("583ec825-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.warriors);
        MAP_LOGO.put("583ecb3a-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.rockets);
        MAP_LOGO.put("583ec7cd-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.pacers);
        MAP_LOGO.put("583ecdfb-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.clippers);
        MAP_LOGO.put("583ecae2-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.lakers);
        MAP_LOGO.put("583ecea6-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.heat);
        MAP_LOGO.put("583ecefd-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.bucks);
        MAP_LOGO.put("583eca2f-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.timberwolves);
        MAP_LOGO.put("583ec9d6-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.nets);
        MAP_LOGO.put("583ec70e-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.knicks);
        MAP_LOGO.put("583ed157-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.magic);
        MAP_LOGO.put("583ec87d-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.sixers);
        MAP_LOGO.put("583ecfa8-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.suns);
        MAP_LOGO.put("583ed056-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.blazers);
        MAP_LOGO.put("583ed0ac-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.kings);
        MAP_LOGO.put("583ecd4f-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.spurs);
        MAP_LOGO.put("583ecfff-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.thunder);
        MAP_LOGO.put("583ece50-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.jazz);
        MAP_LOGO.put("583ec8d4-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.wizards);
        MAP_LOGO.put("583ecda6-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.raptors);
        MAP_LOGO.put("583eca88-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.grizzlies);
        MAP_LOGO.put("583ec97e-fb46-11e1-82cb-f4ce4684ea4c", R.drawable.hornets);
    }

    /**
     * 根据Team ID获取队徽
     */
    public static final int getTeamLogoById(String id) {
        // Any id not in the map falls back to default_logo. HashMap accepts a null key, so a null
        // id also gets the default rather than an exception.
        Integer logo = MAP_LOGO.get(id);
        if (logo != null) {
            return logo;
        }
        return R.drawable.default_logo;
    }

    /**
     * 格式化球员名
     */
    public static final String formatPlayerName(String name) {
        // Only names longer than six characters that contain a hyphen are split, and the second
        // piece is returned. "Ab-Cdefg" gives "Cdefg", "A-B" is too short and is returned whole,
        // and "aa-bb-cc" gives "bb". split drops trailing empty pieces, so "abcdefg-" yields one
        // piece and is returned unchanged.
        if (!TextUtils.isEmpty(name) &&
                name.length() > 6 && name.contains("-")) {
            String[] parts = name.split("-");
            if (parts.length > 1) {
                return parts[1];
            }
        }
        return name;
    }

    /**
     * 获取所有的频道信息
     */
    public static List<ChannelData> getChannel(Context context) {
        // Reads channel entries from the all_channel XML resource in document order. Each start
        // tag whose name ends with "channel" yields one ChannelData; other tags are skipped. The
        // list is created before parsing, so a parse error returns the entries gathered so far.
        // The parser is closed in finally on both paths.
        List<ChannelData> result = null;
        String name = "";
        int category = 0;
        int icon = 0;

        Resources resources = context.getResources();
        XmlResourceParser parser = resources.getXml(R.xml.all_channel);

        try {
            result = new ArrayList<ChannelData>();
            // The loop inspects the current event first and advances with next() at the bottom, so
            // the START_DOCUMENT event is seen before any tag and each pass handles exactly one
            // event.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.endsWith("channel")) {
                            // The name attribute is first tried as a string resource name. If such
                            // a resource exists its text becomes the label; otherwise the
                            // attribute text is used as is.
                            name = parser.getAttributeValue(null, "name");
                            int id = resources.getIdentifier(name,
                                    "string",
                                    context.getPackageName());
                            if (id != 0) {
                                name = resources.getString(id);
                            }

                            // category is reset for each tag, so a non-numeric value gives 0
                            // instead of carrying over the previous channel's number.
                            category = 0;
                            String temp = parser.getAttributeValue(null, "category");
                            if (TextUtils.isDigitsOnly(temp)) {
                                category = Integer.parseInt(temp);
                            }

                            temp = parser.getAttributeValue(null, "icon");
                            // icon is a drawable resource name resolved to an id; getIdentifier
                            // returns 0 when nothing matches, and that 0 is stored unchanged.
                            icon = context.getResources().getIdentifier(temp,
                                    "drawable", context.getPackageName());
                            result.add(new ChannelData(icon, name, category));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        return result;
    }

    /**
     * Maps a match's status string to one display line. The statuses closed, complete, halftime,
     * postponed and cancelled each use a fixed string resource. inprogress formats quarter and
     * clock into a resource template, and scheduled or created shows the start time followed by
     * telecast channels. Any other status, or a null one, yields an empty string; match itself
     * must not be null.
     */
    public static String getStauts(Context context, MatchList.Match match) {
        String retult = "";
        String status = match.getStatus();
        if ("closed".equals(status) ||
                "complete".equals(status)) {
            retult = context.getString(R.string.complete_status);
        } else if ("scheduled".equals(status) ||
                "created".equals(status)) {
            // 开赛时间
            retult = match.getTime();

            // 直播频道
            String[] channels = match.getTelecast();
            if (channels != null && channels.length > 0) {
                // Channels follow one space and are joined with "/", with no separator after the
                // last: time "19:30" with channels A and B gives "19:30 A/B".
                retult += " ";
                for (int i = 0; i < channels.length; i++) {
                    retult += channels[i];
                    if (i < channels.length - 1) {
                        retult += "/";
                    }
                }
            }
        } else if ("inprogress".equals(status)) {
            // 节次与剩余时间
            retult = context.getString(R.string.inprogress_status, match.getQuarter(), match.getClock());
        } else if ("halftime".equals(status)) {
            // 半场
            retult = context.getString(R.string.halftime_status);
        } else if ("postponed".equals(status)) {
            // 延期
            retult = context.getString(R.string.postponed_status);
        } else if ("cancelled".equals(status)) {
            // 取消
            retult = context.getString(R.string.cancelled_status);
        }

        return retult;
    }

    /**
     * Maps a raw team name to a display label. The lookup holds a single pair, both sides taken
     * from string resources, and is rebuilt on every call. A key with no non-empty mapping comes
     * back unchanged, and so does a null or empty key.
     */
    public static String getTeamDisplayName(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            String result = null;
            Map<String, String> map = new HashMap<>();

            map.put(context.getString(R.string.mavericks_key),
                    context.getString(R.string.mavericks_label));

            result = map.get(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        return key;
    }
}
