/*
 * Covers the player from launch to release. The first test starts it as an app would, through
 * PlayerBuilder with a request code, then rebuilds the delivered intent from a Parcel, so the
 * config has to survive parcelling before PlayerActivity plays it. The second drives the
 * activity's lifecycle through its ActivityController and reads the main stream time, in whole
 * seconds, at each stage, ending with the events recorded over the session.
 */
package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


/**
 * Starting the player for a video id, as the app does: PlayerBuilder starts PlayerActivity with
 * the config, and its PlayerView loads the video pack and plays the movie.
 */
public class PlayerStartTest extends PlayerStandIns {

    @Test
    public void theBuilderStartsThePlayerActivityWhichPlaysTheVideo() throws Exception {
        onWifi();
        // A plain host activity; Robolectric records the activities it starts instead of launching
        // them.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        // The player is started for a result, with request code 10.
        new PlayerBuilder("app", "tenant", "sport", "video", "7").startPlayer(app, 10);

        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        // the config crosses to the player's activity as a parcel
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Rebuilding the intent from the parcel makes the config's Parcelable code write and read
        // it, as a start across activities would.
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // A plain PlayerActivity, not the recording one, since no callbacks are checked here.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, delivered).setup().get();
        PlayerView view = find(activity.getWindow().getDecorView(), PlayerView.class);

        idleUntil(view::isPlaying, 10000);

        JSONObject call = new JSONObject(server.requestsTo(API).get(0).body);
        assertEquals("get_asset_detail", call.getString("method"));
        assertEquals("7", call.getJSONObject("params").getString("ID_Publikacji"));
        // Media URLs carry the session id as their first query parameter.
        assertTrue(server.requestsTo("cdn.example/7/").get(0).query.startsWith("sessionId="));
        // no consent given: no analytics and no ads
        assertTrue(server.requestsTo("tracker.example").isEmpty());
        assertTrue(server.requestsTo("pubads.g.doubleclick.net").isEmpty());
    }

    @Test
    public void theActivityPausesResumesAndReleasesItsPlayer() {
        onWifi();
        ActivityController<RecordingPlayerActivity> controller = startPlayer(config("7").build());
        RecordingPlayerActivity activity = controller.get();
        PlayerView view = activity.playerView();
        idleUntil(view::isPlaying, 10000);
        advance(3000);

        // Paused at 3 s; the 4 s advanced next must not move the stream time.
        controller.pause();
        advance(4000);

        assertFalse(view.isPlaying());
        // Time is in whole seconds: 3 s played before the pause and none during it.
        assertEquals(3, view.getMainStreamTime());
        controller.resume();
        // Resuming restarts playback at once, without idling.
        assertTrue(view.isPlaying());
        advance(2000);
        // 3 s before the pause plus 2 s after the resume.
        assertEquals(5, view.getMainStreamTime());
        controller.pause().stop().destroy();
        // released with the activity: the player is gone
        assertEquals(Arrays.asList("started movie mp4", "paused movie", "resumed movie", "paused movie"), activity.events);
        // Once destroyed, the view reports zero time and no playback.
        assertEquals(0, view.getMainStreamTime());
        assertFalse(view.isPlaying());
    }
}
