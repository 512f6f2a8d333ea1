package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.player.PlayerStandIns.API;
import static pl.lordator.player.PlayerStandIns.find;
import static pl.lordator.player.PlayerStandIns.onWifi;
import static pl.lordator.player.PlayerStandIns.runUntil;
import static pl.lordator.player.PlayerStandIns.serveMovie;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import pl.lordator.testing.StandInServer;

/**
 * Starting the player for a video id, as the app does: PlayerBuilder starts PlayerActivity with
 * the config, and its PlayerView loads the video pack and plays the movie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerStartTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theBuilderStartsThePlayerActivityWhichPlaysTheVideo() throws Exception {
        serveMovie(server, 12);
        onWifi();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        new PlayerBuilder("app", "tenant", "sport", "video", "7").startPlayer(app, 10);

        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        // the config crosses to the player's activity as a parcel
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, delivered).setup().get();
        PlayerView view = find(activity.getWindow().getDecorView(), PlayerView.class);

        runUntil(view::isPlaying, 10000);

        JSONObject call = new JSONObject(server.requestsTo(API).get(0).body);
        assertEquals("get_asset_detail", call.getString("method"));
        assertEquals("7", call.getJSONObject("params").getString("ID_Publikacji"));
        assertTrue(server.requestsTo("cdn.example/movie.mp4").get(0).query.startsWith("sessionId="));
    }
}
