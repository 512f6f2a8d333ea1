package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;

import com.gemius.sdk.event.queue.GemiusQueues;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.lordator.player.config.FeatureFlagsBuilder;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * What the player measures: its own playback events in batches to the events tracker, where
 * consent allows them, and the stream hits of the audience measurement.
 */
public class PlayerAnalyticsTest extends PlayerStandIns {

    @Before
    public void setUp() {
        onWifi();
        serveMovie(server, 12);
    }

    /** The values of one field over every event posted to the tracker. */
    private Set<String> posted(String field) throws Exception {
        Set<String> values = new HashSet<>();
        for (Request post : server.requestsTo("tracker.example/v2/")) {
            if ("POST".equals(post.method)) {
                JSONArray batch = new JSONArray(post.body);
                for (int i = 0; i < batch.length(); i++) {
                    values.add(batch.getJSONObject(i).optString(field));
                }
            }
        }
        return values;
    }

    @Test
    public void playbackEventsGoToTheTrackerInBatchesWhereConsentAllows() throws Exception {
        server.on("tracker.example/v2/me", request -> Reply.json(
                        "{\"postInterval\":500,\"blockedAC\":[],\"eaUUID\":\"ea\",\"kropkaUUID\":\"k\",\"etag\":\"etag-1\"}"))
                .on("tracker.example/v2/", request -> Reply.json("{\"status\":\"ok\",\"postInterval\":500,\"blockedAC\":[]}"));
        RecordingPlayerActivity activity = startPlayer(config("7").withConsentConfig(new FeatureFlagsBuilder()
                .withKropkaEventsEnabled(true).withMediaStatsEnabled(true).build()).build()).get();

        idleUntil(() -> {
            try {
                return posted("VE").contains("PLAYING_AUTOSTART") && posted("eventType").contains("init");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);

        assertTrue(posted("VE").containsAll(List.of("DOCUMENT_READY", "PLAYER_READY", "START", "PLAYING")));
        assertEquals(Set.of("etag-1"), posted("_gu"));
        // the tracker's uuid is kept for the next batches
        idleUntil(() -> "etag-1".equals(activity.getSharedPreferences("collector_pref", Context.MODE_PRIVATE)
                .getString("uuid", null)), 5000);
    }

    @Test
    public void theAudienceMeasurementHearsTheProgramAndItsPlayerEvents() throws Exception {
        // the audience queue is one per process: start from a fresh one, not one that an earlier test's
        // app left waiting to retry its own hits
        GemiusQueues.startAfresh(RuntimeEnvironment.getApplication());
        server.on("hit.gemius.example", request -> Reply.text(""));
        ActivityController<RecordingPlayerActivity> player = startPlayer(config("7")
                .withGemius("http://hit.gemius.example", "stream-id", "player-1").build());
        idleUntil(() -> player.get().playerView().isPlaying(), 10000);
        advance(3000);

        player.pause();

        Map<String, Map<String, String>> hits = new HashMap<>();
        idleUntil(() -> {
            // a hit may carry several events, one "extra" parameter each
            for (Request hit : server.requestsTo("hit.gemius.example")) {
                for (String parameter : hit.query.split("&")) {
                    if (parameter.startsWith("extra=")) {
                        Map<String, String> extra = new HashMap<>();
                        for (String pair : URLDecoder.decode(parameter.substring(6), StandardCharsets.UTF_8).split("\\|")) {
                            extra.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                        }
                        hits.put(extra.get("event"), extra);
                    }
                }
            }
            return hits.containsKey("pause");
        }, 15000);
        assertEquals("7", hits.get("new_program").get("program"));
        assertEquals("player-1", hits.get("play").get("player"));
        assertEquals("3", hits.get("pause").get("offset"));
    }
}
