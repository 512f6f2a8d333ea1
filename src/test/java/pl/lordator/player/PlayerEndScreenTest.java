/*
 * Plays a movie to its end and follows the related-video flow: the related search request, the end
 * screen with the next title, a countdown kept on the main looper's clock, and a second video-pack
 * call for the related id. A second test adds another PlayerView to the same activity and checks
 * that initializing it ends the first player's session before the second plays. Pausing the
 * Choreographer makes frame-driven work move only as advance() moves the clock.
 */
package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandInServer.Request;

/**
 * The end of a movie: the related video is offered and started after its countdown; and only one
 * player plays at a time.
 */
public class PlayerEndScreenTest extends PlayerStandIns {

    @Before
    public void setUp() {
        onWifi();
    }

    /**
     * Reads the publication id from a video-pack call's JSON-RPC body; it throws JSONException if
     * params or the field is missing.
     */
    private static String videoId(Request call) throws Exception {
        return new JSONObject(call.body).getJSONObject("params").getString("ID_Publikacji");
    }

    @Test
    public void afterTheMovieTheRelatedVideoIsShownAndStartsAfterItsCountdown() throws Exception {
        // the last four seconds of the movie
        RecordingPlayerActivity activity = startPlayer(config("7").withSeek(56).build()).get();
        View related = activity.findViewById(ViewIds.related_view);
        TextView title = activity.findViewById(ViewIds.related_title_text_view);
        idleUntil(() -> activity.playerView().isPlaying(), 10000);
        // the countdown's frames follow the clock, rather than running to their end at once
        ShadowChoreographer.setPaused(true);

        idleUntil(() -> {
            advance(100);
            return related.getVisibility() == View.VISIBLE && "Konferencja prasowa 8".equals(title.getText().toString());
        }, 10000);
        // The related search is keyed by the current publication id, 7.
        JSONObject search = new JSONObject(server.requestsTo("videos.example").get(0).body);
        assertEquals("tags_related_search", search.getString("method"));
        assertEquals("7", search.getJSONObject("params").getString("pub_id"));
        // Nine more seconds are not yet enough for the countdown, so only the first video-pack
        // call has been made.
        advance(9000);
        assertEquals(1, server.requestsTo(API).size());
        advance(1500);

        // The further 1.5 s end the countdown, which starts a second video-pack call, this time
        // for id 8.
        idleUntil(() -> server.requestsTo(API).size() == 2, 5000);
        List<Request> calls = server.requestsTo(API);
        assertEquals("7", videoId(calls.get(0)));
        assertEquals("8", videoId(calls.get(1)));
        // Loading the related video also runs on the paused clock, so the loop keeps advancing
        // until the second movie start is recorded.
        idleUntil(() -> {
            advance(100);
            return activity.events.stream().filter("started movie mp4"::equals).count() == 2;
        }, 10000);
        // The end screen is hidden once the next movie plays.
        assertEquals(View.GONE, related.getVisibility());
    }

    @Test
    public void aSecondPlayerStartingStopsTheFirst() {
        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();
        PlayerView first = activity.playerView();
        idleUntil(first::isPlaying, 10000);

        // The second view sits in the same activity, so only the player's own one-at-a-time rule
        // can stop the first.
        PlayerView second = new PlayerView(activity);
        activity.addContentView(second, new ViewGroup.LayoutParams(640, 360));
        second.initialize(config("8").build(), new NoOpPlayerListener());

        // Checked straight after initialize, without idling: the first player stops within that
        // call.
        assertFalse(first.isPlaying());
        assertTrue(activity.events.contains("destroyed"));
        idleUntil(second::isPlaying, 10000);
        assertFalse(first.isPlaying());
    }
}
