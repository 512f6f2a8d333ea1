package standin.news;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in for the news API servers (not the real service), answering on the stand-in proxy
 * (StandInServer) for their *.example hosts. It answers the JSON-RPC 2.0 methods of the five API
 * hosts from a small data set, computing each answer from the request's params, serves images and
 * live-blog pages over GET, and collects the metrics pings.
 */
public final class NewsApiServer {

    private static final String[] TYPES = {"Article", "MediaGallery", "ShortVideo", "LiveBlog"};
    private static final String[][] TEAMS = {
            {"legia", "Legia Warszawa"}, {"lech", "Lech Poznań"}, {"wisla", "Wisła Kraków"},
            {"gornik", "Górnik Zabrze"}, {"slask", "Śląsk Wrocław"}, {"pogon", "Pogoń Szczecin"},
            {"jagiellonia", "Jagiellonia Białystok"}, {"cracovia", "Cracovia Kraków"}};
    private static final int LIST_SIZE = 45;
    private static final long BASE_TIME = 1520679600000L; // 2018-03-10 12:00 CET
    private static final long HOUR = 3600 * 1000L;
    private static final Map<String, String> HOSTS = new LinkedHashMap<>();

    static {
        HOSTS.put("getSportDisciplinesNew", "sportapps.example");
        HOSTS.put("getListById", "news.api.example");
        HOSTS.put("getPublicationPackage", "news.api.example");
        HOSTS.put("getDetail", "newsfeed.example");
        HOSTS.put("getLiveBlogs", "newsfeed.example");
        HOSTS.put("getTablesById", "tables.api.example");
        HOSTS.put("getTableById", "tables.api.example");
        HOSTS.put("savePushConfiguration", "apps.api.example");
    }

    private final List<String> pings = Collections.synchronizedList(new ArrayList<String>());
    private final List<JsonObject> subscriptions = Collections.synchronizedList(new ArrayList<JsonObject>());

    public NewsApiServer(StandInServer proxy) {
        for (String host : new String[]{"sportapps.example/", "news.api.example/", "newsfeed.example/",
                "tables.api.example/", "apps.api.example/", "metrics.example/", "static.example/", "live.example/"}) {
            proxy.on(host, this::handle);
        }
    }

    /** The query strings of the metrics pings received so far. */
    public List<String> getPings() {
        return new ArrayList<>(pings);
    }

    /** The params of each push configuration saved so far. */
    public List<JsonObject> getSubscriptions() {
        return new ArrayList<>(subscriptions);
    }

    private Reply handle(Request request) {
        String path = request.path;
        try {
            if ("POST".equals(request.method)) {
                // A body that is not valid JSON, or JSON that is not an object (such as a batch
                // array of calls), throws here and comes back as HTTP 500 plain text through the
                // catch below. JSON-RPC 2.0 would instead answer a parse error with code -32700
                // and answer a batch with an array of replies.
                JsonObject call = new JsonParser().parse(request.body).getAsJsonObject();
                return Reply.json(new Gson().toJson(rpc(request.host, call)));
            } else if (path.startsWith("/_s/stats/")) {
                pings.add(request.query);
                return Reply.text("");
            } else if (path.endsWith(".png")) {
                return Reply.png(16, 16, 0xff204080 | (path.hashCode() & 0x7f7f7f));
            } else if ("live.example".equals(request.host)) {
                return Reply.bytes("text/html; charset=utf-8",
                        ("<html><body><h1>Relacja " + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            return Reply.status(404);
        } catch (RuntimeException e) {
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 0);
        }
    }

    private Map<String, Object> rpc(String host, JsonObject request) {
        String method = request.has("method") ? request.get("method").getAsString() : "";
        // getAsJsonObject throws when params are positional (a JSON array), which JSON-RPC 2.0
        // allows, so such a call ends as HTTP 500 instead of a result or an error object.
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        // The id is echoed as a string, so a numeric 7 comes back as "7", while JSON-RPC 2.0 wants
        // the reply's id to equal the request's. A call without an id still gets a reply with a
        // null id, whereas the standard sends no reply to such a notification.
        Map<String, Object> envelope = map("jsonrpc", "2.0", "id", request.has("id") ? request.get("id").getAsString() : null);
        Object result;
        if (!HOSTS.containsKey(method) || !HOSTS.get(method).equals(host)) {
            result = null;
        } else if (method.equals("getSportDisciplinesNew")) {
            result = configuration();
        } else if (method.equals("getListById")) {
            // When a required param is absent, get returns null and the call throws here and in
            // the branches below. The caller then gets HTTP 500 rather than the JSON-RPC 2.0
            // invalid-params error -32602.
            result = newsPage(params.get("cnt_cdp_id").getAsString(), params.get("from").getAsInt(), params.get("to").getAsInt());
        } else if (method.equals("getDetail")) {
            result = detail(params.get("id").getAsString());
        } else if (method.equals("getLiveBlogs")) {
            result = liveBlogs(params.get("id").getAsString());
        } else if (method.equals("getTablesById")) {
            List<Object> entries = new ArrayList<>();
            for (JsonElement tid : params.getAsJsonArray("id")) {
                entries.add(tableDescriptor(tid.getAsString()));
            }
            result = map("entries", entries);
        } else if (method.equals("getTableById")) {
            result = map("entries", Arrays.asList(map("data", map("tables", Arrays.asList(table(params.get("id").getAsString()))))));
        } else if (method.equals("getPublicationPackage")) {
            result = teamCard(params.get("uuid").getAsString());
        } else {
            subscriptions.add(params);
            result = params.has("subscriptions") ? map("status", "ok") : error("Missing subscriptions");
        }
        if (result == null) {
            envelope.put("error", map("code", -32601, "message", "Method not found: " + method + " on " + host));
        } else if (result instanceof Failure) {
            envelope.put("error", map("code", -32000, "message", ((Failure) result).message));
        } else {
            envelope.put("result", result);
        }
        return envelope;
    }

    private static Map<String, Object> configuration() {
        List<Object> children = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Map<String, Object> team = discipline(TEAMS[i][0], TEAMS[i][1], "team", new ArrayList<>());
            team.put("descriptionId", "team-" + TEAMS[i][0]);
            children.add(team);
        }
        List<Object> disciplines = new ArrayList<>();
        disciplines.add(discipline("ekstraklasa", "Ekstraklasa", "league", children));
        disciplines.add(discipline("pilka-nozna", "Piłka nożna", "sport", null));
        disciplines.add(discipline("siatkowka", "Siatkówka", "sport", null));
        return map("disciplines", disciplines, "exclusiveCampaign", false);
    }

    private static Map<String, Object> discipline(String name, String label, String type, List<Object> children) {
        List<Object> scores = new ArrayList<>();
        if (!"team".equals(type)) {
            scores.add(map("name", "Tabela", "order", "", "tables", Arrays.asList(
                    tableRef(name + "-table", false), tableRef(name + "-scorers", false))));
            scores.add(map("name", "Terminarz", "order", "reversed", "tables", Arrays.asList(
                    tableRef(name + "-round-1", true), tableRef(name + "-round-2", true))));
        }
        Map<String, Object> discipline = map("name", name, "label", label, "icon", "http://static.example/icons/" + name + ".png",
                "type", type, "subscriptionId", "sub-" + name, "scores", scores,
                "news", map("listId", "news-" + name, "ekstraklasaListId", "news-ekstraklasa"), "commentator", map("naviPath", "live-" + name));
        if (children != null) {
            discipline.put("children", children);
        }
        return discipline;
    }

    private static Map<String, Object> tableRef(String tid, boolean fixtures) {
        return map("tid", tid, "keyDate", fixtures ? "matchDate" : "", "keyScore", fixtures ? "score" : "",
                "showOnPane", !fixtures, "addToCal", fixtures);
    }

    private static Object newsPage(String listId, int from, int to) {
        if (!listId.startsWith("news-")) {
            return error("Unknown list " + listId);
        }
        if (from >= LIST_SIZE) {
            return error("Empty list " + listId + " from " + from);
        }
        List<Object> elements = new ArrayList<>();
        for (int i = from; i < Math.min(to, LIST_SIZE); i++) {
            String uuid = listId + "-" + i;
            elements.add(map("uuid", uuid, "pubId", "pub-" + uuid, "title", "Wiadomość " + i + " z " + listId,
                    "mainTopic", "Piłka nożna", "date", iso(BASE_TIME - i * HOUR), "type", TYPES[i % TYPES.length],
                    "image", image(uuid)));
        }
        return map("elements", elements);
    }

    private static Map<String, Object> image(String uuid) {
        return map("uuid", "img-" + uuid, "url", "http://static.example/img/" + uuid + ".png", "caption", "Zdjęcie " + uuid,
                "copyright", map("note", " Fot. PAP "), "size", map("width", 640, "height", 360));
    }

    private static Object detail(String id) {
        String[] parts = id.split("-", 3);
        if (parts.length < 3 || !parts[0].equals("PULS_CMS") || !Arrays.asList(TYPES).contains(parts[1])) {
            return error("No publication " + id);
        }
        String type = parts[1];
        String uuid = parts[2];
        Map<String, Object> meta = map("identifier", uuid, "title", "Artykuł " + uuid, "dateCreated", iso(BASE_TIME),
                "canonicalUrls", map("onet", "sport.example/" + uuid), "image", image(uuid),
                "copyright", map("note", "PAP", "image", map("url", "http://static.example/src/pap.png")),
                "subject", map("topics", Arrays.asList(map("name", "Piłka nożna"), map("name", "Ekstraklasa", "isPrimary", true))));
        if (type.equals("LiveBlog")) {
            return map("liveblog_url", "http://live.example/" + uuid + ".html", "meta", meta);
        }
        List<Object> body = new ArrayList<>();
        body.add(block("heading", map("text", "Nagłówek " + uuid)));
        body.add(block("paragraph", map("text", "Treść artykułu " + uuid + ".")));
        Map<String, Object> picture = block("image", image(uuid + "-body"));
        picture.put("copyright", map("note", "Fot. PAP", "image", map("url", "http://static.example/src/pap.png")));
        body.add(picture);
        if (type.equals("ShortVideo")) {
            body.add(video(uuid, "Skrót meczu"));
        } else {
            body.add(block("promotionFrame", map("frameType", "quotation", "text", "Gramy dalej.", "caption", "Trener")));
            body.add(block("unordered_list", map("listItems", Arrays.asList("pierwszy", "drugi"))));
            body.add(block("playlist", map("uuid", "playlist-" + uuid, "caption", "Bramki kolejki",
                    "image", map("url", "http://static.example/img/playlist-" + uuid + ".png"))));
            body.add(block("url", map("url", "http://live.example/embed/" + uuid + ".html")));
            body.add(block("html", map("html", "<p>Wstawka " + uuid + "</p>")));
        }
        List<Object> spine = new ArrayList<>();
        Map<String, Object> manifest = new LinkedHashMap<>();
        spine.add(map("idref", "ref_0"));
        manifest.put("ref_0", map("content", map("blocks", body)));
        if (type.equals("MediaGallery")) {
            List<Object> gallery = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                gallery.add(block("group_start", map()));
                gallery.add(block("image", image(uuid + "-gallery-" + i)));
                gallery.add(block("group_end", map()));
            }
            // and a video, with its poster, in a group of its own
            gallery.add(block("group_start", map()));
            gallery.add(video(uuid + "-gallery", "Skrót galerii"));
            gallery.add(block("group_end", map()));
            spine.add(map("idref", "ref_1"));
            manifest.put("ref_1", map("content", map("blocks", gallery)));
        }
        return map("meta", meta, "spine", spine, "manifest", manifest);
    }

    /** A video block of the mvp player, with its poster. */
    private static Map<String, Object> video(String uuid, String caption) {
        return block("video", map("uuid", "video-" + uuid, "caption", caption,
                "image", map("url", "http://static.example/img/video-" + uuid + ".png"),
                "player", "mvp", "publicationId", map("mvp", "mvp-" + uuid)));
    }

    private static Map<String, Object> block(String type, Map<String, Object> data) {
        return map("type", type, "data", data);
    }

    private static Object liveBlogs(String id) {
        if (!id.startsWith("live-")) {
            return error("Unknown live list " + id);
        }
        String[] statuses = {"active", "inactive", "finished"};
        List<Object> elements = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            String[] home = TEAMS[2 * i];
            String[] away = TEAMS[2 * i + 1];
            JsonObject teams = new JsonObject();
            teams.add("firstTeam", team(home[1], "//static.example/crests/" + home[0] + ".png"));
            teams.add("secondTeam", team(away[1], "static.example/crests/" + away[0] + ".png"));
            JsonObject json = new JsonObject();
            json.add("teamsInfo", teams);
            if (!statuses[i].equals("inactive")) {
                JsonObject scores = new JsonObject();
                scores.add("mainScores", scores(i + 1, i));
                scores.add("partialScores", scores(1, 0));
                json.add("scores", scores);
            }
            JsonObject attributes = new JsonObject();
            attributes.add("json", json);
            elements.add(map("id", id + "-" + i, "pubId", "pub-" + id + "-" + i, "liveBlog.status", statuses[i],
                    "url", "http://live.example/" + id + "-" + i + ".html", "title", home[1] + " - " + away[1] + " (relacja)",
                    "liveBlog.startDate", iso(BASE_TIME + (i == 1 ? 2 : -2 - 24 * i) * HOUR),
                    "attributes", attributes.toString()));
        }
        elements.add(map("id", id + "-talk", "pubId", "pub-" + id + "-talk", "liveBlog.status", "inactive",
                "url", "http://live.example/" + id + "-talk.html", "title", "Konferencja prasowa (na żywo)",
                "liveBlog.startDate", iso(BASE_TIME + 5 * HOUR), "liveBlog.endDate", iso(BASE_TIME + 6 * HOUR)));
        return map("elements", elements);
    }

    private static JsonObject team(String name, String logo) {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("logo", logo);
        return team;
    }

    private static JsonArray scores(int first, int second) {
        JsonObject score = new JsonObject();
        score.addProperty("firstScore", String.valueOf(first));
        score.addProperty("secondScore", String.valueOf(second));
        JsonArray array = new JsonArray();
        array.add(score);
        return array;
    }

    private static String tableType(String tid) {
        return tid.endsWith("-scorers") ? "8:goalscorers" : tid.contains("-round-") ? "400:fixtures" : "1:leaguetable";
    }

    private static Map<String, Object> tableDescriptor(String tid) {
        String type = tableType(tid);
        String title = type.startsWith("8:") ? "Strzelcy" : type.startsWith("400:") ? "Kolejka " + tid.substring(tid.lastIndexOf('-') + 1) : "Tabela";
        return map("id", "id-" + tid, "tid", tid, "category", "Ekstraklasa", "title", title, "title_edited", title,
                "type", type, "updated", iso(BASE_TIME), "discipline", tid.substring(0, tid.indexOf('-') < 0 ? tid.length() : tid.indexOf('-')),
                "date_from", "01.03.2018", "date_to", "31.05.2018");
    }

    private static Map<String, Object> table(String tid) {
        String type = tableType(tid);
        List<Object> rows = new ArrayList<>();
        if (type.startsWith("400:")) {
            int round = Integer.parseInt(tid.substring(tid.lastIndexOf('-') + 1));
            rows.add(head("matchDate", "Data", "matchDate", "home", "Gospodarz", "team", "score", "Wynik", "score", "away", "Gość", "team"));
            SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            for (int i = 0; i < TEAMS.length / 2; i++) {
                Date date = new Date(BASE_TIME + ((round - 1) * 7 * 24 + i * 2) * HOUR);
                rows.add(map("cells", Arrays.asList(
                        map("key", "matchDate", "value", Arrays.asList(day.format(date), new SimpleDateFormat("HH:mm", Locale.US).format(date)), "class", "matchDate"),
                        map("key", "home", "value", TEAMS[(i + round) % TEAMS.length][1], "class", "team"),
                        map("key", "score", "value", round == 1 ? i + ":" + (i % 2) : "-:-", "class", "score"),
                        map("key", "away", "value", TEAMS[(i + round + 4) % TEAMS.length][1], "class", "team"))));
            }
        } else if (type.startsWith("8:")) {
            rows.add(head("position", "Lp.", "", "player", "Zawodnik", "", "team", "Drużyna", "team", "goals", "Gole", "score"));
            for (int i = 0; i < 5; i++) {
                rows.add(map("cells", Arrays.asList(cell("position", (i + 1) + "."), cell("player", "Zawodnik " + (i + 1)),
                        map("key", "team", "value", TEAMS[i][1], "class", "team"), map("key", "goals", "value", String.valueOf(15 - 2 * i), "class", "score"))));
            }
        } else {
            rows.add(head("position", "Lp.", "", "team", "Drużyna", "team", "matches", "M", "excludeMobile", "points", "Pkt", "score"));
            for (int i = 0; i < TEAMS.length; i++) {
                Map<String, Object> row = map("cells", Arrays.asList(cell("position", (i + 1) + "."),
                        map("key", "team", "value", TEAMS[i][1], "class", "team"),
                        map("key", "matches", "value", "26", "class", "excludeMobile"),
                        map("key", "points", "value", String.valueOf(50 - 3 * i), "class", "score")));
                if (i < 2) {
                    row.put("promotion", map("id", 1, "name", "Liga Mistrzów"));
                } else if (i >= TEAMS.length - 2) {
                    row.put("promotion", map("id", 3, "name", "Spadek"));
                }
                rows.add(row);
            }
        }
        return map("rows", rows);
    }

    private static Map<String, Object> head(String... keyNameClass) {
        List<Object> cells = new ArrayList<>();
        for (int i = 0; i < keyNameClass.length; i += 3) {
            cells.add(map("key", keyNameClass[i], "columnName", keyNameClass[i + 1], "class", keyNameClass[i + 2]));
        }
        return map("isHead", true, "cells", cells);
    }

    private static Map<String, Object> cell(String key, String value) {
        return map("key", key, "value", value);
    }

    private static Object teamCard(String uuid) {
        String[] team = null;
        for (String[] candidate : TEAMS) {
            if (uuid.equals("team-" + candidate[0])) {
                team = candidate;
            }
        }
        if (team == null) {
            return error("No publication " + uuid);
        }
        Map<String, Object> data = map("type", "objectdata", "objectData", map("unstructuredData", Arrays.asList(
                map("name", "rok powstania", "value", "1916"), map("name", "barwy", "value", "biało-zielono-czerwone"),
                map("name", "przydomek", "value", "Wojskowi"), map("name", "hymn", "value", "Mistrzowie"))));
        List<Object> blocks = new ArrayList<>();
        String[] texts = {"#Wizytówka", "Stadion Miejski, ul. Łazienkowska 3", "Pojemność: 31 103",
                "#Władze", "Prezes: Jan Nowak", "Wiceprezes: Adam Kowalski", "Dyrektor: Piotr Wiśniewski",
                "#Sztab szkoleniowy", "Trener: Romeo Trener", "Asystent trenera: Marek Pomocnik", "Kierownik drużyny: Ktoś Inny",
                "#Sukcesy", "Mistrzostwo Polski (13)", "Puchar Polski (19)"};
        for (String text : texts) {
            boolean heading = text.startsWith("#");
            blocks.add(block(heading ? "heading" : "paragraph", map("text", "<b>" + text.substring(heading ? 1 : 0) + "</b>")));
        }
        blocks.add(block("table", map("rows", Arrays.asList(
                playerRow("Nr", "Zawodnik", "Data ur.", "Wzrost/waga", "Poprzedni klub"),
                playerRow("", "bramkarze:", "", "", ""),
                playerRow("1", "Arkadiusz Bramkarz", "01.01.1990", "190/85", "Wisła Płock"),
                playerRow("", "obrońcy:", "", "", ""),
                playerRow("4", "Bartosz Obrońca", "02.02.1992", "185/80", "Zagłębie Lubin"),
                playerRow("", "napastnicy:", "", "", ""),
                playerRow("9", "Cezary Napastnik", "03.03.1995", "?", "Górnik Zabrze")))));
        Map<String, Object> manifest = new LinkedHashMap<>();
        manifest.put("objectdata_0", data);
        manifest.put("ref_0", map("content", map("blocks", blocks)));
        return map("meta", map("title", team[1], "image", map("url", "http://static.example/crests/" + team[0] + ".png")), "manifest", manifest);
    }

    private static Map<String, Object> playerRow(String... texts) {
        List<Object> cells = new ArrayList<>();
        for (String text : texts) {
            cells.add(map("text", text));
        }
        return map("cells", cells);
    }

    private static String iso(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(time));
    }

    private static Failure error(String message) {
        return new Failure(message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static final class Failure {
        final String message;

        Failure(String message) {
            this.message = message;
        }
    }
}
