package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;

import com.gemius.sdk.event.queue.GemiusQueues;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.lordator.player.config.FeatureFlagsBuilder;
import standin.gemius.GemiusServer;

/**
 * What the player measures: its own playback events in batches to the events tracker, where
 * consent allows them, and the stream hits of the audience measurement.
 */
public class PlayerAnalyticsTest extends PlayerStandIns {

    /**
     * Robolectric's default network is mobile, which would put the mobile-data warning in front of
     * playback.
     */
    @Before
    public void setUp() {
        onWifi();
    }

    /** The values of one field over every event that the tracker got. */
    private Set<String> posted(String field) {
        // One entry per distinct value, so a single-element set means every event carried the same
        // value.
        Set<String> values = new HashSet<>();
        for (JsonObject event : standIns.video.getEvents()) {
            // An event without the field still adds an entry, so the one-value check on _gu below
            // fails if any event lacks it.
            values.add(event.has(field) ? event.get(field).getAsString() : "");
        }
        return values;
    }

    @Test
    public void playbackEventsGoToTheTrackerInBatchesWhereConsentAllows() {
        RecordingPlayerActivity activity = startPlayer(config("7").withConsentConfig(new FeatureFlagsBuilder()
                .withKropkaEventsEnabled(true).withMediaStatsEnabled(true).build()).build()).get();

        // Events go out in batches, so this waits until both a player event and the init event
        // have arrived before anything is asserted.
        idleUntil(() -> posted("VE").contains("PLAYING_AUTOSTART") && posted("eventType").contains("init"), 10000);

        assertTrue(posted("VE").containsAll(List.of("DOCUMENT_READY", "PLAYER_READY", "START", "PLAYING")));
        // every event under the user's uuid that the tracker gave, which is kept for the next batches
        assertEquals(Set.of("etag-1"), posted("_gu"));
        // The stored uuid is polled, because it can be written after the batch that carried it.
        idleUntil(() -> "etag-1".equals(activity.getSharedPreferences("collector_pref", Context.MODE_PRIVATE)
                .getString("uuid", null)), 5000);
    }

    @Test
    public void theAudienceMeasurementHearsTheProgramAndItsPlayerEvents() throws Exception {
        // the audience queue is one per process: start from a fresh one, not one that an earlier test's
        // app left waiting to retry its own hits
        GemiusQueues.startAfresh(RuntimeEnvironment.getApplication());
        ActivityController<RecordingPlayerActivity> player = startPlayer(config("7")
                .withGemius("http://" + GemiusServer.COLLECTOR_HOST, "stream-id", "player-1").build());
        idleUntil(() -> player.get().playerView().isPlaying(), 10000);
        // 3000 ms of play before the pause, which the pause hit reports as an offset of "3".
        advance(3000);

        player.pause();

        Map<String, Map<String, String>> hits = new HashMap<>();
        idleUntil(() -> {
            for (GemiusServer.Hit hit : standIns.gemius.hits()) {
                for (GemiusServer.Event event : hit.events) {
                    // Keyed by event name, so a later hit with the same name replaces an earlier
                    // one. Every poll rescans all hits received so far.
                    hits.put(event.extra.get("event"), event.extra);
                }
            }
            return hits.containsKey("pause");
        }, 15000);
        assertEquals("7", hits.get("new_program").get("program"));
        assertEquals("player-1", hits.get("play").get("player"));
        // The offset is in whole seconds: the 3000 ms advanced before the pause gives 3.
        assertEquals("3", hits.get("pause").get("offset"));
    }
}
