package standin.video;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in for the servers of the video player (not the real services), answering on the stand-in
 * proxy (StandInServer):
 * - the video API (JSON-RPC get_asset_detail on stats.example): the asset of the requested id, a
 *   60-second movie in three MP4 qualities (or, protected, one DASH stream), with its licence flags,
 *   tags, an ad cue point at half time and, by the id, a bumper, subtitles and logos;
 * - related videos (JSON-RPC tags_related_search on videos.example): the next ids after the
 *   requested one, from its offset up to its limit (at most three), when tags are given;
 * - the media (cdn.example): MP4 files with the movie header the players read (duration, picture
 *   size), the DASH manifest of a protected movie, and the ad media;
 * - subtitles (subtitles.example/(id).srt), images (images.example: the speed-test file
 *   static/test.jpg, thumbnails and logos under _m/);
 * - the ad server (pubads.g.doubleclick.net/gampad/ads): for ad rules (ad_rule=1) a VMAP with a
 *   pre-roll, and a post-roll when the video is not SHORT (cust_params lgt); else a VAST with the
 *   pre-roll; each an InLine ad whose MediaFile cdn.example serves;
 * - the player statistics collector (tracker.example/v2/): me gives a new user's uuid (etag-1, etag-2...)
 *   or the one its ea_uuid cookie names, get_blocked_ac blocks nothing, and the events posted are kept;
 * - the DRM licence server (drm.video.example): refuses every licence.
 * The words of an id (split at '-') choose traits of its asset: bumper, subtitles, drm (protected),
 * geo (not in this country), adult, logo (provider logo at the top left) and rating_12, rating_16 or
 * rating_18. Any other id is a plain movie; its number (the last digits, else a hash) picks the title.
 */
public final class VideoServers {

    private static final String[] TITLES = {"Skrót meczu", "Bramki kolejki", "Wywiad po meczu", "Konferencja prasowa",
            "Kulisy treningu"};
    private static final String[] TEAMS = {"legia", "lech", "wisla", "gornik", "slask"};
    private static final String[] CUES = {"Gol!", "Rzut rożny\r\ndla gospodarzy", "Żółta kartka", "Koniec akcji"};
    private static final int[][] QUALITIES = {{1080, 3000}, {720, 1500}, {480, 800}};
    private static final int MOVIE_SECONDS = 60;
    private static final int BUMPER_SECONDS = 3;
    private static final int AD_SECONDS = 15;
    private static final int RELATED = 3;
    private static final String CDN = "http://cdn.example/";

    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final AtomicInteger users = new AtomicInteger();

    public VideoServers(StandInServer proxy) {
        proxy.on("stats.example/", request -> rpc(request, "get_asset_detail"))
                .on("videos.example", request -> rpc(request, "tags_related_search"))
                .on("cdn.example/", this::media)
                .on("subtitles.example/", request -> request.path.endsWith(".srt")
                        ? Reply.text(subtitles(request.path.substring(1, request.path.length() - 4))) : Reply.status(404))
                .on("images.example/", this::image)
                .on("pubads.g.doubleclick.net/gampad/ads", this::ads)
                .on("tracker.example/v2/", this::tracker)
                .on("drm.video.example/", request -> new Reply(403, "text/plain", "licence refused".getBytes(StandardCharsets.UTF_8), 0));
    }

    /** The events posted to the statistics collector so far, each with its fields. */
    public List<JsonObject> getEvents() {
        return new ArrayList<>(events);
    }

    private Reply rpc(Request request, String method) {
        JsonObject call;
        try {
            call = new JsonParser().parse(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.json(new Gson().toJson(Map.of("jsonrpc", "2.0", "error", error(-32700, "Parse error"))));
        }
        JsonObject params = call.has("params") && call.get("params").isJsonObject() ? call.getAsJsonObject("params") : new JsonObject();
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("jsonrpc", "2.0");
        envelope.put("id", call.has("id") ? call.get("id").getAsString() : null);
        String id = string(params, method.equals("get_asset_detail") ? "ID_Publikacji" : "pub_id");
        if (!method.equals(string(call, "method"))) {
            envelope.put("error", error(-32601, "Method not found: " + string(call, "method")));
        } else if (id == null || id.isEmpty()) {
            envelope.put("error", error(-32602, "Invalid params: no publication id"));
        } else if (method.equals("get_asset_detail")) {
            envelope.put("result", asset(id));
        } else {
            envelope.put("result", Map.of("data", related(id, string(params, "tags"), number(params, "offset", 0),
                    number(params, "limit", RELATED))));
        }
        return Reply.json(new Gson().toJson(envelope));
    }

    private static Map<String, Object> error(int code, String message) {
        return Map.of("code", code, "message", message);
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(JsonObject json, String key, int fallback) {
        String value = string(json, key);
        return value == null ? fallback : Integer.parseInt(value);
    }

    /** The number of an id: its last digits, else a hash of it. */
    private static int numberOf(String id) {
        int start = id.length();
        while (start > 0 && start > id.length() - 6 && Character.isDigit(id.charAt(start - 1))) {
            start--;
        }
        return start < id.length() ? Integer.parseInt(id.substring(start)) : Math.abs(id.hashCode() % 1000);
    }

    private static String title(int number) {
        return TITLES[number % TITLES.length] + " " + number;
    }

    private static Map<String, Object> asset(String id) {
        List<String> words = Arrays.asList(id.split("-"));
        int number = numberOf(id);
        List<Object> playlist = new ArrayList<>();
        Map<String, Object> formats = new LinkedHashMap<>();
        if (words.contains("bumper")) {
            playlist.add(Map.of("format", "bumper", "length", BUMPER_SECONDS));
            formats.put("bumper", Map.of("mp4", List.of(mp4Stream(CDN + "bumper/480.mp4", 480, 800))));
        }
        playlist.add(Map.of("format", "wideo", "length", MOVIE_SECONDS));
        if (words.contains("drm")) {
            formats.put("wideo", Map.of("mpd_CENC", List.of(Map.of("url", CDN + id + "/manifest.mpd", "video_bitrate", "2000",
                    "vertical_resolution", "720", "video_bitrate_mode", "vbr", "drm_key", "key-" + id))));
        } else {
            List<Object> streams = new ArrayList<>();
            for (int[] quality : QUALITIES) {
                streams.add(mp4Stream(CDN + id + "/" + quality[0] + ".mp4", quality[0], quality[1]));
            }
            formats.put("wideo", Map.of("mp4", streams));
        }
        String rating = "rating_all";
        for (String word : words) {
            rating = word.matches("rating_(12|16|18)") ? word : rating;
        }
        Map<String, Object> source = new LinkedHashMap<>();
        source.put("name", "Liga TV");
        if (words.contains("logo")) {
            source.put("providerLogo", Map.of("imageUrl", "ligatv.png", "position", Map.of("top", 0, "left", 0)));
        }
        Map<String, Object> license = Map.of("allowedDevices", List.of("pc", words.contains("drm") ? "mobile_DRM" : "mobile"), "rating", rating,
                "geoIP", words.contains("geo") ? 0 : 1, "adult", words.contains("adult") ? 1 : 0, "source", source);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("title", title(number));
        meta.put("UUID", String.format("%08x-0000-4000-8000-%012x", number, Math.abs((long) id.hashCode())));
        meta.put("OID", id);
        meta.put("OID_CKM_Media", number);
        meta.put("length", MOVIE_SECONDS);
        meta.put("image", "thumb-" + number + ".jpg");
        meta.put("tags", List.of("ekstraklasa", TEAMS[number % TEAMS.length]));
        meta.put("cuePoints", List.of(Map.of("time", String.valueOf(MOVIE_SECONDS * 500), "type", "ad")));
        if (words.contains("subtitles")) {
            meta.put("subtitles", List.of(Map.of("url", "http://subtitles.example/" + id + ".srt")));
        }
        if (words.contains("drm")) {
            meta.put("licenseurl", "/widevine/" + id);
        }
        return Map.of("playlist", playlist, "formats", formats, "license", license, "meta", meta,
                "config", Map.of("namespaceMeta", Map.of("docOwner", "sport")));
    }

    private static Map<String, Object> mp4Stream(String url, int height, int bitrate) {
        return Map.of("url", url, "video_bitrate", String.valueOf(bitrate), "audio_bitrate", "128",
                "vertical_resolution", String.valueOf(height), "video_bitrate_mode", "constant");
    }

    private static List<Object> related(String id, String tags, int offset, int limit) {
        List<Object> data = new ArrayList<>();
        if (tags == null || tags.isEmpty()) {
            return data;
        }
        int number = numberOf(id);
        for (int i = offset + 1; i <= Math.min(offset + limit, RELATED); i++) {
            data.add(Map.of("pub_id", String.valueOf(number + i), "title", title(number + i), "image", "thumb-" + (number + i) + ".jpg"));
        }
        return data;
    }

    /** cdn.example/(id)/(height).mp4, (id)/manifest.mpd, bumper/(height).mp4 and ads/(ad).mp4. */
    private Reply media(Request request) {
        String[] path = request.path.substring(1).split("/");
        if (path.length != 2) {
            return Reply.status(404);
        }
        if (path[1].equals("manifest.mpd")) {
            return Reply.bytes("application/dash+xml", ("<MPD type=\"static\" mediaPresentationDuration=\"PT" + MOVIE_SECONDS + "S\">"
                    + "<Period><AdaptationSet><ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                    + "<cenc:pssh>" + Base64.getEncoder().encodeToString(pssh("key-" + path[0])) + "</cenc:pssh></ContentProtection>"
                    + "<Representation bandwidth=\"2000000\" width=\"1280\" height=\"720\"/></AdaptationSet></Period></MPD>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (!path[1].matches("\\d+\\.mp4") && !path[0].equals("ads")) {
            return Reply.status(404);
        }
        int seconds = path[0].equals("ads") ? AD_SECONDS : path[0].equals("bumper") ? BUMPER_SECONDS : MOVIE_SECONDS;
        int height = path[0].equals("ads") ? 360 : Integer.parseInt(path[1].substring(0, path[1].indexOf('.')));
        return Reply.bytes("video/mp4", mp4(seconds * 1000L, height * 16 / 9, height));
    }

    /** A Widevine pssh box (version 0) holding the key id. */
    private static byte[] pssh(String keyId) {
        byte[] data = keyId.getBytes(StandardCharsets.UTF_8);
        ByteBuffer box = ByteBuffer.allocate(32 + data.length);
        box.putInt(32 + data.length).putInt(0x70737368).putInt(0)
                .putLong(0xedef8ba979d64aceL).putLong(0xa3c827dcd51d21edL).putInt(data.length).put(data);
        return box.array();
    }

    /** An MP4 with its movie header (duration) and one track header (picture size). */
    private static byte[] mp4(long durationMs, int width, int height) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).putInt(0x6D766864).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs);
        ByteBuffer tkhd = ByteBuffer.allocate(92);
        tkhd.putInt(92).putInt(0x746B6864).position(84);
        tkhd.putInt(width << 16).putInt(height << 16);
        ByteBuffer trak = ByteBuffer.allocate(8 + 92);
        trak.putInt(100).putInt(0x7472616B).put(tkhd.array());
        ByteBuffer moov = ByteBuffer.allocate(8 + 108 + 100);
        moov.putInt(216).putInt(0x6D6F6F76).put(mvhd.array()).put(trak.array());
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.writeBytes(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 0, 0});
        file.writeBytes(moov.array());
        return file.toByteArray();
    }

    /** The asset's subtitles (SRT as subtitle editors save it: BOM, CRLF): a cue every ten seconds. */
    private static String subtitles(String id) {
        StringBuilder srt = new StringBuilder("\uFEFF");
        for (int cue = 0; cue * 10 < MOVIE_SECONDS; cue++) {
            srt.append(cue + 1).append("\r\n").append(time(cue * 10000 + 1000)).append(" --> ").append(time(cue * 10000 + 2500))
                    .append("\r\n").append(CUES[cue % CUES.length]).append("\r\n\r\n");
        }
        return srt.toString();
    }

    private static String time(int millis) {
        return String.format("%02d:%02d:%02d,%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }

    /** images.example/static/test.jpg (the speed test) and _m/(name),(size),1.(png|jpg). */
    private Reply image(Request request) {
        boolean speedTest = request.path.equals("/static/test.jpg");
        if (!speedTest && !request.path.matches("/_m/[^,/]+,[^,]+,1\\.(png|jpg)")) {
            return Reply.status(404);
        }
        int size = speedTest ? 256 : 48;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, speedTest ? x * 0x10000 + y * 0x100 + (x ^ y) : request.path.hashCode() & 0xffffff);
            }
        }
        boolean png = request.path.endsWith(".png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, png ? "png" : "jpg", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Reply.bytes(png ? "image/png" : "image/jpeg", bytes.toByteArray());
    }

    /** The ad tag: iu names the ad unit, vid the video, cust_params (lgt) its length class. */
    private Reply ads(Request request) {
        String unit = request.param("iu");
        if (unit == null || unit.isEmpty()) {
            return Reply.status(400);
        }
        String video = request.param("vid") == null ? "video" : request.param("vid");
        String custom = request.param("cust_params");
        boolean shortVideo = custom == null || "SHORT".equals(StandInServer.params(custom).get("lgt"));
        String xml;
        if ("1".equals(request.param("ad_rule"))) {
            xml = "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                    + adBreak("start", vast("preroll-" + video, unit)) + (shortVideo ? "" : adBreak("end", vast("postroll-" + video, unit)))
                    + "</vmap:VMAP>";
        } else {
            xml = vast("preroll-" + video, unit);
        }
        return Reply.bytes("text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String adBreak(String offset, String vast) {
        return "<vmap:AdBreak timeOffset=\"" + offset + "\" breakType=\"linear\"><vmap:AdSource>"
                + "<vmap:VASTAdData>" + vast + "</vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>";
    }

    private static String vast(String ad, String unit) {
        return "<VAST version=\"3.0\"><Ad id=\"" + ad + "\"><InLine><AdSystem>Stand-in</AdSystem><AdTitle>" + ad + " " + unit
                + "</AdTitle><Creatives><Creative><Linear><Duration>00:00:" + AD_SECONDS + "</Duration><MediaFiles>"
                + "<MediaFile type=\"video/mp4\" delivery=\"progressive\" width=\"640\" height=\"360\"><![CDATA["
                + CDN + "ads/" + ad + ".mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** me?_ac=events, get_blocked_ac?_ac=events and the POST of a batch of events. */
    private Reply tracker(Request request) {
        String cookie = request.header("Cookie");
        String uuid = cookie != null && cookie.startsWith("ea_uuid=") ? cookie.substring(8) : null;
        if (request.path.equals("/v2/me")) {
            uuid = uuid != null ? uuid : "etag-" + users.incrementAndGet();
            return Reply.json(new Gson().toJson(Map.of("postInterval", 500, "blockedAC", List.of(), "eaUUID", "ea-" + uuid,
                    "kropkaUUID", "kropka-" + uuid, "etag", uuid)));
        }
        if (request.path.equals("/v2/get_blocked_ac")) {
            return Reply.json("{\"postInterval\":500,\"blockedAC\":[]}");
        }
        if (!request.path.equals("/v2/") || !"POST".equals(request.method)) {
            return Reply.status(404);
        }
        JsonArray batch;
        try {
            batch = new JsonParser().parse(request.body).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json("{\"status\":\"fail\",\"message\":\"not a batch of events\"}");
        }
        for (JsonElement event : batch) {
            events.add(event.getAsJsonObject());
        }
        return Reply.json("{\"status\":\"ok\",\"message\":\"\",\"postInterval\":500,\"blockedAC\":[]}");
    }
}
