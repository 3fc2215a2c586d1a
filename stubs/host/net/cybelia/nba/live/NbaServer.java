/*
 * Loads the team, player, game and box-score tables once, sorts the games by day offset and then
 * time, and serves them from an HTTP server on a free loopback port. The port number is kept in a
 * system property, so later calls to start return it without loading again. Each /api request is
 * routed on its s and a parameters to a builder that turns rows into nested maps, which Gson
 * writes as JSON. An unmatched pair gives an empty 404, and a runtime exception gives a 500
 * carrying its text. Standings and leader lists are recomputed on every request: wins and losses
 * add the home and road columns, and the rows are ranked by sorting.
 */
package net.cybelia.nba.live;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Stand-in for the NBA data API (https://slamdunk.sports.sina.com.cn/api?p=radar&...) that
 * util/NBAUtils reads, for the host only. An HTTP server on loopback computes each answer from the
 * query and the data set in stubs/data (teams.csv, players.csv, games.txt, boxscores.csv); games
 * are placed by day offset from today. Any other path is served from stubs/data/files.
 */
public final class NbaServer {

    private static final String SEASON = "2018-19";
    private static final String TYPE = "常规赛";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> STATUS_TEXT = Map.of("closed", "已结束", "inprogress", "进行中",
            "halftime", "中场休息", "scheduled", "未开始");

    private static Path data;
    private static final Map<String, String[]> TEAMS = new LinkedHashMap<>();
    private static List<String[]> players, games, boxScores;

    /** Starts the server once per JVM (any class loader) and returns its port. */
    public static synchronized int start() {
        String port = System.getProperty("nba.server.port");
        if (port != null) {
            return Integer.parseInt(port);
        }
        try {
            data = Paths.get(System.getProperty("nba.data", "stubs/data"));
            for (String[] t : read("teams.csv", ",")) {
                TEAMS.put(t[0], t);
            }
            players = read("players.csv", ",");
            games = read("games.txt", "\\|");
            games.sort(Comparator.comparingInt((String[] g) -> Integer.parseInt(g[1])).thenComparing(g -> g[2]));
            boxScores = read("boxscores.csv", ",");

            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", NbaServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "nba-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            int p = server.getAddress().getPort();
            System.setProperty("nba.server.port", String.valueOf(p));
            return p;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> read(String name, String separator) throws IOException {
        return Files.readAllLines(data.resolve(name), StandardCharsets.UTF_8).stream()
                .filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .map(l -> l.split(separator, -1)).collect(Collectors.toList());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            if ("/api".equals(path)) {
                Object answer = api(query(exchange.getRequestURI().getRawQuery()));
                body = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                code = answer == null ? 404 : 200;
            } else {
                Path file = data.resolve("files").resolve(path.substring(1));
                if (Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                    type = contentType(file.toString());
                } else {
                    body = new byte[0];
                    code = 404;
                }
            }
        } catch (RuntimeException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String contentType(String name) {
        switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            default: return "application/octet-stream";
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static Object api(Map<String, String> q) {
        switch (q.get("s") + "/" + q.get("a")) {
            case "schedule/day":
                return day(LocalDate.parse(q.get("date")));
            case "schedule/date_span":
                return span(LocalDate.parse(q.get("date")), Integer.parseInt(q.get("span")));
            case "team_standing/conference":
                return conference();
            case "team_standing/division":
                return division();
            case "leaders/teams":
                return result(map("teams", leaders(TEAMS.values().stream().map(NbaServer::teamStats)
                        .collect(Collectors.toList()), q.get("item"))));
            case "leaders/players_top":
                return result(map("players", leaders(players.stream().map(NbaServer::playerStats)
                        .collect(Collectors.toList()), q.get("item"))));
            case "summary/game_player":
                return boxScore(q.get("mid"));
            default:
                return null;
        }
    }

    // Small helpers for building JSON objects and formatting numbers as strings.

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> result(Object data) {
        return map("result", map("data", data));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static int n(String s) {
        return Integer.parseInt(s);
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    private static String ratio(double a, double b, String format) {
        return String.format(Locale.ROOT, format, b == 0 ? 0 : a / b);
    }

    private static String[] list(String s) {
        return s.isEmpty() ? new String[0] : s.split(";");
    }

    private static LocalDate dateOf(String[] game) {
        return LocalDate.now().plusDays(n(game[1]));
    }

    // Schedules

    private static Object day(LocalDate date) {
        List<Object> matches = new ArrayList<>();
        for (String[] g : games) {
            if (dateOf(g).equals(date)) {
                matches.add(map("index", matches.size() + 1, "status", g[3], "time", g[2], "telecast", list(g[10]),
                        "quarter", g[4], "clock", g[5],
                        "news_url", "https://sports.example.com/nba/news/" + g[0] + ".html",
                        "live_url", "https://live.example.com/live?id=" + g[0],
                        "away", side(g[6], g[8], g[11]), "home", side(g[7], g[9], g[12])));
            }
        }
        return map("league", map("type", TYPE), "matches", matches);
    }

    private static Map<String, Object> side(String tid, String periods, String leaders) {
        String[] t = TEAMS.get(tid);
        Map<String, Object> scoring = new LinkedHashMap<>();
        String[] scores = list(periods);
        for (int i = 0; i < scores.length; i++) {
            scoring.put("score" + (i + 1), scores[i]);
        }
        List<Object> leader = new ArrayList<>();
        for (String l : list(leaders)) {
            String[] f = l.split(":");
            leader.add(map("player", f[0], "stat", f[1], "item", f[2]));
        }
        return map("tid", tid, "name", t[1], "score", score(periods), "wins", wins(t), "losses", losses(t),
                "scoring", scoring, "leader", leader);
    }

    private static String score(String periods) {
        int sum = 0;
        for (String s : list(periods)) {
            sum += n(s);
        }
        return String.valueOf(sum);
    }

    private static Object span(LocalDate from, int span) {
        List<Object> matches = new ArrayList<>();
        for (String[] g : games) {
            LocalDate date = dateOf(g);
            if (!date.isBefore(from) && date.isBefore(from.plusDays(span))) {
                matches.add(map("date", date.toString(), "time", g[2], "season", SEASON, "type", TYPE,
                        "away_name", TEAMS.get(g[6])[1], "away_score", score(g[8]),
                        "home_name", TEAMS.get(g[7])[1], "home_score", score(g[9]),
                        "status", STATUS_TEXT.getOrDefault(g[3], g[3]), "tv", list(g[10])));
            }
        }
        return map("matches", matches);
    }

    // Standings

    private static String wins(String[] t) {
        return String.valueOf(n(t[4]) + n(t[6]));
    }

    private static String losses(String[] t) {
        return String.valueOf(n(t[5]) + n(t[7]));
    }

    private static String winPct(String[] t) {
        return ratio(d(wins(t)), d(wins(t)) + d(losses(t)), "%.3f");
    }

    private static Map<String, Object> ranking(String[] t) {
        String pointsFor = (String) teamStats(t).get("points");
        return map("rank", "", "team_name", t[1], "wins", wins(t), "losses", losses(t),
                "win_pct", winPct(t), "games_behind", "",
                "points_for", pointsFor, "points_against", t[15],
                "point_diff", String.format(Locale.ROOT, "%.1f", d(pointsFor) - d(t[15])),
                "home_wins", t[4], "home_losses", t[5], "road_wins", t[6], "road_losses", t[7],
                "conference_wins", t[8], "conference_losses", t[9], "division_wins", t[10], "division_losses", t[11],
                "last_10_wins", t[12], "last_10_losses", t[13],
                "streak_kind", t[14].startsWith("W") ? "win" : "loss", "streak_length", t[14].substring(1));
    }

    /** Ranks the teams by winning percentage and computes games behind the first. */
    private static List<Map<String, Object>> rank(List<String[]> teams) {
        List<Map<String, Object>> rows = teams.stream().map(NbaServer::ranking)
                .sorted(Comparator.comparingDouble((Map<String, Object> r) -> -d((String) r.get("win_pct")))
                        .thenComparing(r -> -n((String) r.get("wins"))))
                .collect(Collectors.toList());
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> r = rows.get(i);
            Map<String, Object> first = rows.get(0);
            int behind = n((String) first.get("wins")) - n((String) r.get("wins"))
                    + n((String) r.get("losses")) - n((String) first.get("losses"));
            r.put("rank", String.valueOf(i + 1));
            r.put("games_behind", num(behind / 2.0));
        }
        return rows;
    }

    private static Object conference() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String conference : new String[]{"eastern", "western"}) {
            data.put(conference, rank(TEAMS.values().stream().filter(t -> t[2].equals(conference))
                    .collect(Collectors.toList())));
        }
        return result(data);
    }

    private static Object division() {
        Map<String, Map<String, List<String[]>>> groups = new LinkedHashMap<>();
        for (String[] t : TEAMS.values()) {
            groups.computeIfAbsent(t[2], k -> new LinkedHashMap<>()).computeIfAbsent(t[3], k -> new ArrayList<>()).add(t);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        groups.forEach((conference, divisions) -> {
            Map<String, Object> ranked = new LinkedHashMap<>();
            divisions.forEach((division, teams) -> ranked.put(division, rank(teams)));
            data.put(conference, ranked);
        });
        return result(data);
    }

    // Leaders

    /**
     * Adds the stats read from s[i..]: minutes, fgm, fga, 3pm, 3pa, ftm, fta, oreb, then rebounds (per-game
     * averages) or defensive rebounds (box score counts), then ast, tov, stl, blk, pf.
     */
    private static Map<String, Object> stats(Map<String, Object> m, String[] s, int i, boolean box) {
        m.put("minutes", s[i]);
        double points = 2 * d(s[i + 1]) + d(s[i + 3]) + d(s[i + 5]);
        m.put("points", box ? num(points) : String.format(Locale.ROOT, "%.1f", points));
        String[] kinds = {"field_goals", "three_points", "free_throws"};
        for (int k = 0; k < 3; k++) {
            m.put(kinds[k] + "_made", s[i + 1 + 2 * k]);
            m.put(kinds[k] + "_att", s[i + 2 + 2 * k]);
            m.put(kinds[k] + "_pct", ratio(d(s[i + 1 + 2 * k]), d(s[i + 2 + 2 * k]), "%.3f"));
        }
        m.put("offensive_rebounds", s[i + 7]);
        if (box) {
            m.put("defensive_rebounds", s[i + 8]);
        }
        m.put("rebounds", box ? num(d(s[i + 7]) + d(s[i + 8])) : s[i + 8]);
        m.put("assists", s[i + 9]);
        m.put("turnovers", s[i + 10]);
        if (!box) {
            m.put("assists_turnover_ratio", ratio(d(s[i + 9]), d(s[i + 10]), "%.2f"));
        }
        m.put("steals", s[i + 11]);
        m.put("blocks", s[i + 12]);
        m.put("personal_fouls", s[i + 13]);
        return m;
    }

    private static Map<String, Object> teamStats(String[] t) {
        return stats(map("rank", "", "team_name", t[1], "games", String.valueOf(n(wins(t)) + n(losses(t))),
                "wins", wins(t), "losses", losses(t), "win_pct", winPct(t)), t, 16, false);
    }

    private static Map<String, Object> playerStats(String[] p) {
        return stats(map("rank", "", "first_name", p[0], "last_name", p[1], "games_played", p[2],
                "games_started", p[3]), p, 4, false);
    }

    /** Sorts by the stat item, highest first, and numbers the ranks; an unknown item gives none. */
    private static List<Map<String, Object>> leaders(List<Map<String, Object>> rows, String item) {
        if (item == null || rows.isEmpty() || !(rows.get(0).get(item) instanceof String)
                || !((String) rows.get(0).get(item)).matches("[0-9.]+")) {
            return new ArrayList<>();
        }
        rows.sort(Comparator.comparingDouble(r -> -d((String) r.get(item))));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
        }
        return rows;
    }

    // Box score

    private static Object boxScore(String mid) {
        String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String[] game = games.stream().filter(g -> g[0].equals(mid)).findFirst().orElse(null);
        List<String[]> rows = boxScores.stream().filter(b -> b[0].equals(mid)).collect(Collectors.toList());
        if (game == null || rows.isEmpty()) {
            return map("result", map("status", map("code", "404", "msg", "比赛数据不存在"), "timestamp", timestamp));
        }
        return map("result", map("status", map("code", "0", "msg", "Success"), "timestamp", timestamp,
                "data", map("home", team(game[7], rows, "home"), "away", team(game[6], rows, "away"))));
    }

    private static Object team(String tid, List<String[]> rows, String side) {
        List<Object> players = new ArrayList<>();
        double[] sum = new double[14];
        for (String[] b : rows) {
            if (!b[1].equals(side)) {
                continue;
            }
            for (int k = 0; k < sum.length; k++) {
                sum[k] += d(b[7 + k]);
            }
            players.add(stats(map("first_name", b[2], "last_name", b[3], "pid", b[4], "starter", b[5],
                    "played", String.valueOf(n(b[7]) > 0), "position", b[6]), b, 7, true));
        }
        String[] total = new String[sum.length];
        for (int k = 0; k < sum.length; k++) {
            total[k] = num(sum[k]);
        }
        Map<String, Object> t = stats(map("team_name", TEAMS.get(tid)[1], "tid", tid), total, 0, true);
        t.put("score", t.remove("points"));
        return map("players", players, "total", t);
    }
}
