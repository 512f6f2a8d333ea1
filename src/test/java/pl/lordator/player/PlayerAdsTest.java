package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pl.lordator.player.config.FeatureFlagsBuilder;
import pl.lordator.player.config.PlayerConfig;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * IMA ads where consent allows them: the ad rules from the stand-in ad server give a pre-roll and
 * a post-roll, whose media play on the MediaPlayer back end (Robolectric's MediaPlayer plays each
 * ad for two seconds) around the movie on the stand-in ExoPlayer.
 */
public class PlayerAdsTest extends PlayerStandIns {

    private static final String AD_SERVER = "pubads.g.doubleclick.net/gampad/ads";

    @Before
    public void setUp() {
        onWifi();
        serveMovie(server, 6);
        server.on("ads.example/", request -> Reply.bytes("video/mp4", new byte[16]));
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private static String vast(String id, String media) {
        return "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>GDFP</AdSystem><AdTitle>Ad CreativeId=55,</AdTitle>"
                + "<Creatives><Creative><Linear><Duration>00:00:02</Duration><MediaFiles>"
                + "<MediaFile type=\"video/mp4\" delivery=\"progressive\"><![CDATA[" + media + "]]></MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static String adBreak(String offset, String vast) {
        return "<vmap:AdBreak timeOffset=\"" + offset + "\" breakType=\"linear\"><vmap:AdSource>"
                + "<vmap:VASTAdData>" + vast + "</vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>";
    }

    private static PlayerConfig adsAllowed() {
        return config("7").withDfp("1234", "cms9")
                .withConsentConfig(new FeatureFlagsBuilder().withAdsEnabled(true).build())
                .build();
    }

    @Test
    public void aPreRollPlaysBeforeTheMovieAndAPostRollAfterIt() {
        server.on(AD_SERVER, request -> Reply.text("<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                + adBreak("start", vast("pre", "http://ads.example/pre.mp4"))
                + adBreak("end", vast("post", "http://ads.example/post.mp4")) + "</vmap:VMAP>"));
        RecordingPlayerActivity activity = startPlayer(adsAllowed()).get();

        idleUntil(() -> activity.events.contains("started advert mp4"), 10000);
        idleUntil(() -> {
            advance(100);
            return activity.events.contains("ended movie");
        }, 20000);
        idleUntil(() -> {
            advance(100);
            return activity.events.contains("destroyed");
        }, 20000);

        // the post-roll asks the content to pause, which the ended movie still answers; after the
        // post-roll the playlist ends and the session with it
        assertEquals(Arrays.asList("started advert mp4", "ended advert", "started movie mp4", "ended movie",
                "paused movie", "started advert mp4", "ended advert", "destroyed"), activity.events);
        Request adRequest = server.requestsTo(AD_SERVER).get(0);
        // no consent to personalised ads
        assertEquals("1", adRequest.param("npa"));
        assertEquals("/1234/sport/video/player", adRequest.param("iu"));
        assertEquals(1, server.requestsTo("ads.example/pre.mp4").size());
        assertEquals(1, server.requestsTo("ads.example/post.mp4").size());
    }

    @Test
    public void withoutAnAnswerFromTheAdServerTheMoviePlays() {
        server.on(AD_SERVER, request -> Reply.status(500));
        RecordingPlayerActivity activity = startPlayer(adsAllowed()).get();

        idleUntil(() -> activity.events.contains("started movie mp4"), 10000);

        assertEquals(1, server.requestsTo(AD_SERVER).size());
        assertTrue(server.requestsTo("ads.example/").isEmpty());
    }
}
