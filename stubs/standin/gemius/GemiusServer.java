package standin.gemius;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in for the Gemius servers (not the real services), answering on the stand-in proxy
 * (StandInServer) over plain http, as the SDK builds its URLs:
 * - the audience hit collector at the app's host (AnalyticsHelper), which also takes the stream
 *   and NetPanel hits: each GET of /redot.gif is a batch of events (each starts at its "id"
 *   param), answered with a 1x1 GIF;
 * - the AdOcean ad server at EMITTER_HOST (the app places no ad; the SDK needs
 *   AdOceanSettings.setEmitterHost("http://" + EMITTER_HOST)): /_(time)/ad.js answers the ad of
 *   the placement asked for (param "id") from a small set, the n-th request of a placement
 *   getting its n-th creative in turn, with its picture (/img/...) and its tracking hits
 *   (/hit/(placement)/(kind)); an unknown placement gets the empty ad.
 * Every answer gives a request that brings no Gid cookie one, made from its user agent. Every
 * request is kept as a Hit; anything else is 404.
 */
public final class GemiusServer {

    public static final String COLLECTOR_HOST = "audience.example";
    public static final String EMITTER_HOST = "emitter.example";

    /** Placement id, width, height, refresh seconds, then its creatives. */
    private static final String[][] PLACEMENTS = {
            {"sport-billboard", "320", "100", "0", "Mecz dnia na żywo", "Typuj wyniki kolejki"},
            {"scores-billboard", "320", "50", "1", "Wyniki na bieżąco", "Tabela po kolejce", "Terminarz"}};

    private static final List<String> HIT_KINDS = Arrays.asList("loaded", "visible", "open", "close");

    /** One request that the stand-in got. */
    public static final class Hit {
        public final String host;
        public final String path;
        /** The query's params; a repeated name keeps its first value. */
        public final Map<String, String> params;
        public final Map<String, String> headers;
        /** A collector batch's events in their order; empty for other requests. */
        public final List<Event> events = new ArrayList<>();
        /** The Gid cookie that the answer set, e.g. "Gid=1a2b", or null. */
        public final String cookieGiven;

        Hit(Request request, String cookieGiven) {
            host = request.host;
            path = request.path;
            params = StandInServer.params(request.query);
            headers = request.headers;
            this.cookieGiven = cookieGiven;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** One event of a collector batch: its params (id, et, hsrc, ...) and its "extra" pairs. */
    public static final class Event {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> extra = new LinkedHashMap<>();
    }

    private final List<Hit> hits = Collections.synchronizedList(new ArrayList<Hit>());
    private final Map<String, Integer> adsServed = new LinkedHashMap<>();

    public GemiusServer(StandInServer proxy) {
        proxy.on(COLLECTOR_HOST + "/", this::answer);
        proxy.on(EMITTER_HOST + "/", this::answer);
    }

    /** Every request got so far, in order. */
    public List<Hit> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    public Reply answer(Request request) {
        String cookie = request.header("Cookie");
        String given = cookie != null && cookie.contains("Gid=") ? null
                : "Gid=" + Integer.toHexString(String.valueOf(request.header("User-Agent")).hashCode());
        Hit hit = new Hit(request, given);
        Reply reply = COLLECTOR_HOST.equals(request.host) ? collect(hit, request.query) : serveAd(hit);
        hits.add(hit);
        return given == null ? reply : reply.header("Set-Cookie", given + "; Path=/");
    }

    private static Reply collect(Hit hit, String query) {
        if (!hit.path.equals("/redot.gif")) {
            return Reply.status(404);
        }
        Event event = null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (name.equals("id")) {
                event = new Event();
                hit.events.add(event);
            }
            if (event != null) {
                event.params.put(name, value);
            }
            if (event != null && name.equals("extra")) {
                for (String extra : value.split("\\|")) {
                    int at = extra.indexOf('=');
                    if (at > 0) {
                        event.extra.put(extra.substring(0, at), extra.substring(at + 1));
                    }
                }
            }
        }
        return Reply.bytes("image/gif", gif());
    }

    private Reply serveAd(Hit hit) {
        String[] parts = hit.path.split("/");
        String[] placement = parts.length > 2 ? placement(parts[2]) : null;
        if (hit.path.matches("/_\\d+/ad\\.js")) {
            placement = placement(hit.params.get("id"));
            if (placement == null) {
                return Reply.json("{\"ads\":[{\"format\":{\"type\":\"empty\"}}]}");
            }
            int served;
            synchronized (adsServed) {
                served = adsServed.merge(placement[0], 1, Integer::sum);
            }
            return Reply.json(ad(placement, served));
        } else if (placement != null && parts.length == 4 && parts[1].equals("img") && parts[3].endsWith(".png")) {
            return Reply.png(Integer.parseInt(placement[1]), Integer.parseInt(placement[2]), 0xff000000 | hit.path.hashCode());
        } else if (placement != null && parts.length == 4 && parts[1].equals("hit") && HIT_KINDS.contains(parts[3])) {
            return Reply.bytes("image/gif", gif());
        }
        return Reply.status(404);
    }

    private static String[] placement(String id) {
        for (String[] placement : PLACEMENTS) {
            if (placement[0].equals(id)) {
                return placement;
            }
        }
        return null;
    }

    /** The n-th ad of the placement: its creative in turn, its picture and its tracking hits. */
    private static String ad(String[] placement, int served) {
        String id = placement[0];
        String creative = placement[4 + (served - 1) % (placement.length - 4)];
        String hit = "//" + EMITTER_HOST + "/hit/" + id + "/";
        String stamp = "?ad=" + served + "&t=[TIMESTAMP]";
        String code = "<html><body><a href=\"http://landing.example/" + id + "\"><img src=\"http://" + EMITTER_HOST
                + "/img/" + id + "/" + served + ".png\"></a><p>" + creative + " (" + id + ", ad " + served
                + ")</p><script src=\"mraid.js\"></script></body></html>";
        return "{\"ads\":[{\"code\":\"" + code.replace("\"", "\\\"") + "\",\"format\":{\"type\":\"billboard\",\"width\":"
                + placement[1] + ",\"height\":" + placement[2] + "},\"refresh\":" + placement[3] + ",\"hitUrls\":{"
                + "\"onLoaded\":\"" + hit + "loaded" + stamp + "\",\"onVisible\":\"" + hit + "visible" + stamp
                + "\",\"onOpen\":{\"default\":\"" + hit + "open" + stamp + "\"},\"onClose\":\"" + hit + "close" + stamp
                + "\"}}]}";
    }

    private static byte[] gif() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "gif", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
