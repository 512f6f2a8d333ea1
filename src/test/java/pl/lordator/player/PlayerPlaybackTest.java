package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.graphics.Color;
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
 * protected DASH movie with its licence.
 */
public class PlayerPlaybackTest extends PlayerStandIns {

    @Before
    public void setUp() {
        onWifi();
    }

    @Test
    public void theBumperPlaysBeforeTheMovieInTheStreamTheBandwidthAllows() {
        String movie = "\"mp4\":[" + mp4Stream("http://cdn.example/high.mp4", 3000, 1080) + ","
                + mp4Stream("http://cdn.example/low.mp4", 800, 480) + ","
                + mp4Stream("http://cdn.example/mid.mp4", 1500, 720) + "],\"hls\":[{\"url\":\"http://cdn.example/m.m3u8\"}]";
        server.on(API, request -> Reply.json(pack("7", "{\"format\":\"bumper\",\"length\":3},{\"format\":\"wideo\",\"length\":12}",
                        "\"bumper\":{\"mp4\":[" + mp4Stream("http://cdn.example/bumper.mp4", 800, 480) + "]},\"wideo\":{" + movie + "}",
                        PLAYABLE, "")))
                .on("cdn.example/bumper.mp4", request -> Reply.bytes("video/mp4", mp4(3000, 640, 360)))
                .on("cdn.example/", request -> Reply.bytes("video/mp4", mp4(12000, 640, 360)));
        // no speed-test image: nothing is measured, so the lowest bitrate is taken

        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();
        idleUntil(() -> activity.events.size() == 1, 10000);
        advance(3000);
        idleUntil(() -> activity.events.size() == 3, 10000);

        assertEquals(Arrays.asList("started bumper mp4", "ended bumper", "started movie mp4"), activity.events);
        List<String> media = new ArrayList<>();
        server.requestsTo("cdn.example/").forEach(request -> media.add(request.path));
        assertEquals(Arrays.asList("/bumper.mp4", "/low.mp4"), media);
    }

    @Test
    public void subtitlesShowAtTheirTimeInTheMovie() {
        serveMovie(server, 12);
        server.on(API, request -> Reply.json(moviePack("7", 12, "\"mp4\":[" + mp4Stream(MOVIE_URL, 800, 480) + "]", PLAYABLE,
                        ",\"subtitles\":[{\"url\":\"http://subtitles.example/7.srt\"}]")))
                .on("subtitles.example/7.srt", request -> Reply.text("1\n00:00:01,000 --> 00:00:02,500\nGol!\n\n"
                        + "2\n00:00:05,000 --> 00:00:06,000\nKoniec\n"));

        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();
        SubtitleTextView subtitle = find(activity.getWindow().getDecorView(), SubtitleTextView.class);
        idleUntil(() -> activity.playerView().isPlaying(), 10000);
        advance(1500);

        idleUntil(() -> subtitle.getVisibility() == View.VISIBLE && "Gol!".equals(subtitle.getText().toString()), 5000);
        advance(1500);
        idleUntil(() -> subtitle.getVisibility() == View.GONE, 5000);
    }

    private void serveProtectedMovie() {
        String stream = "\"mpd_CENC\":[{\"url\":\"http://cdn.example/m.mpd\",\"video_bitrate\":\"2000\","
                + "\"vertical_resolution\":\"720\",\"video_bitrate_mode\":\"vbr\",\"drm_key\":\"k7\"}]";
        server.on(API, request -> Reply.json(moviePack("7", 10, stream, PLAYABLE, ",\"licenseurl\":\"/lic/7\"")))
                .on("cdn.example/m.mpd", request -> Reply.text("<MPD type=\"static\" mediaPresentationDuration=\"PT10S\">"
                        + "<Period><AdaptationSet><ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                        + "<cenc:pssh>cHNzaA==</cenc:pssh></ContentProtection>"
                        + "<Representation bandwidth=\"2000000\" width=\"1280\" height=\"720\"/></AdaptationSet></Period></MPD>"));
    }

    @Test
    public void aProtectedDashMoviePlaysOnceItsLicenceIsGranted() {
        serveProtectedMovie();
        server.on("drm.video.example/lic/7", request -> Reply.text("licence"));

        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();
        idleUntil(() -> activity.events.contains("started movie mpd_CENC"), 10000);

        StandInServer.Request licence = server.requestsTo("drm.video.example/lic/7").get(0);
        assertEquals("POST", licence.method);
        assertEquals("pssh", licence.body);
        assertEquals("WidevineProvider", licence.header("licenseChallenge"));
        assertEquals("7", licence.header("contentId"));
        assertTrue(licence.param("sessionId") != null);
        idleUntil(() -> activity.events.contains("bitrate 2000000"), 5000);
    }

    @Test
    public void aRefusedLicenceEndsInTheNetworkErrorDialog() {
        serveProtectedMovie();
        server.on("drm.video.example/lic/7", request -> Reply.status(403));

        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Błąd połączenia. Sprawdź połączenie z internetem.", message.getText().toString());
        assertFalse(activity.events.toString().contains("started"));
    }

    @Test
    public void theAgeRatingLogoShowsOverTheMovie() {
        serveMovie(server, 12);
        server.on(API, request -> Reply.json(moviePack("7", 12, "\"mp4\":[" + mp4Stream(MOVIE_URL, 800, 480) + "]",
                        PLAYABLE + ",\"rating\":\"rating_16\"", "")))
                .on("images.example/_m/", request -> Reply.png(40, 40, Color.RED));

        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();
        idleUntil(() -> activity.playerView().isPlaying(), 10000);

        LogotypeView logo = find(activity.getWindow().getDecorView(), LogotypeView.class);
        idleUntil(() -> logo.getVisibility() == View.VISIBLE && logo.getDrawable() != null, 10000);
        assertEquals(1, server.requestsTo("images.example/_m/b4069c12d30e1e0d8e4e746285fc3a10,0,1.png").size());
    }
}
