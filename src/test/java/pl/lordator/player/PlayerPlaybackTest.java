/*
 * Checks what reaches the screen and the network as the playback queue advances: clip order and
 * the media URLs requested, subtitle visibility against the movie's clock, the licence request of
 * a protected stream and its error dialog, and the age-rating logo. Every test runs on Wi-Fi, so
 * no network warning holds up the queue. Time moves only through advance(), while idleUntil waits
 * for the player's asynchronous work, so each assertion follows a known position on the clock.
 */
package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.lordator.player.view.logotype.LogotypeView;
import pl.lordator.player.view.text.SubtitleTextView;
import standin.StandInServer;
import standin.StandInServer.Reply;

/**
 * The playback queue built from the video pack and played by the stand-in players: bumper then
 * movie, the stream for the measured bandwidth, subtitles on the movie's time, logos, and a
 * protected DASH movie, whose licence the licence server refuses.
 */
public class PlayerPlaybackTest extends PlayerStandIns {

    @Before
    public void setUp() {
        onWifi();
    }

    @Test
    public void theBumperPlaysBeforeTheMovieInTheStreamTheBandwidthAllows() {
        // no speed test: nothing is measured, so the lowest bitrate is taken
        server.on(SPEED_TEST, request -> Reply.status(503));

        RecordingPlayerActivity activity = startPlayer(config("bumper-7").build()).get();
        // The first event is the bumper starting; three seconds on the clock then end it, after
        // which the movie starts, giving three events.
        idleUntil(() -> activity.events.size() == 1, 10000);
        advance(3000);
        idleUntil(() -> activity.events.size() == 3, 10000);

        assertEquals(Arrays.asList("started bumper mp4", "ended bumper", "started movie mp4"), activity.events);
        List<String> media = new ArrayList<>();
        // Only the paths of media requests are compared; both clips come as the 480 file, the last
        // of the three renditions, because the failed speed test measured nothing.
        server.requestsTo("cdn.example/").forEach(request -> media.add(request.path));
        assertEquals(Arrays.asList("/bumper/480.mp4", "/bumper-7/480.mp4"), media);
    }

    @Test
    public void subtitlesShowAtTheirTimeInTheMovie() {
        RecordingPlayerActivity activity = startPlayer(config("subtitles-7").build()).get();
        // The subtitle view is found once and kept, and its text and visibility are polled below.
        SubtitleTextView subtitle = find(activity.getWindow().getDecorView(), SubtitleTextView.class);
        idleUntil(() -> activity.playerView().isPlaying(), 10000);
        // 1.5 s into the movie falls inside the first cue.
        advance(1500);

        // the first cue, from 1 s to 2.5 s
        idleUntil(() -> subtitle.getVisibility() == View.VISIBLE && "Gol!".equals(subtitle.getText().toString()), 5000);
        // Another 1.5 s puts the clock near 3 s, past the cue's 2.5 s end, so the view hides.
        advance(1500);
        idleUntil(() -> subtitle.getVisibility() == View.GONE, 5000);
    }

    @Test
    public void aProtectedDashMovieAsksForItsLicenceAndItsRefusalEndsInTheNetworkErrorDialog() {
        RecordingPlayerActivity activity = startPlayer(config("drm-7").build()).get();
        // No clip starts in this test, so the dialog that shows is the one raised by the refused
        // licence.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);

        // The licence is asked for at the pack's licence URL, which ends in the video id.
        StandInServer.Request licence = server.requestsTo("drm.video.example/widevine/drm-7").get(0);
        assertEquals("POST", licence.method);
        // the pssh box of the manifest, with its key id
        assertTrue(licence.body.substring(4, 8).equals("pssh") && licence.body.endsWith("key-drm-7"));
        assertEquals("WidevineProvider", licence.header("licenseChallenge"));
        assertEquals("drm-7", licence.header("contentId"));
        // Only the presence of the session id is checked, not its value.
        assertTrue(licence.param("sessionId") != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Błąd połączenia. Sprawdź połączenie z internetem.", message.getText().toString());
        // The DASH stream's bitrate of 2000 in the pack is reported as 2000000 before the licence
        // fails, and no clip ever starts.
        assertTrue(activity.events.contains("bitrate 2000000"));
        assertFalse(activity.events.toString().contains("started"));
    }

    @Test
    public void theAgeRatingLogoShowsOverTheMovie() {
        RecordingPlayerActivity activity = startPlayer(config("rating_16-7").build()).get();
        idleUntil(() -> activity.playerView().isPlaying(), 10000);

        LogotypeView logo = find(activity.getWindow().getDecorView(), LogotypeView.class);
        // The logo counts as shown only once its image has loaded into a drawable.
        idleUntil(() -> logo.getVisibility() == View.VISIBLE && logo.getDrawable() != null, 10000);
        // The rating image is fetched exactly once from the image host.
        assertEquals(1, server.requestsTo("images.example/_m/b4069c12d30e1e0d8e4e746285fc3a10,0,1.png").size());
    }
}
