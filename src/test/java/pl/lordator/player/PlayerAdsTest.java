package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pl.lordator.player.config.PlayerConfig;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * IMA ads where consent allows them: the ad rules from the stand-in ad server give a pre-roll and
 * a post-roll, whose media play on the MediaPlayer back end (Robolectric's MediaPlayer plays each
 * ad for two seconds here) around the movie on the stand-in ExoPlayer.
 */
public class PlayerAdsTest extends PlayerStandIns {

    private static final String AD_SERVER = "pubads.g.doubleclick.net/gampad/ads";

    @Before
    public void setUp() {
        onWifi();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private static PlayerConfig adsAllowed() {
        // the last four seconds of the movie
        return adsAllowed("7").withSeek(56).build();
    }

    @Test
    public void aPreRollPlaysBeforeTheMovieAndAPostRollAfterIt() {
        RecordingPlayerActivity activity = startPlayer(adsAllowed()).get();
        // the countdown to the related video follows the clock, rather than running to its end at once
        ShadowChoreographer.setPaused(true);

        idleUntil(() -> {
            // The clock moves 100 ms per poll. With the choreographer paused, nothing runs ahead
            // of it.
            advance(100);
            return activity.events.contains("ended movie");
        }, 20000);
        // The session ends only after the post-roll, which the first wait does not cover.
        idleUntil(() -> {
            advance(100);
            return activity.events.contains("destroyed");
        }, 20000);

        // the post-roll asks the content to pause, which the ended movie still answers; after the
        // post-roll the playlist ends and the session with it
        assertEquals(Arrays.asList("started advert mp4", "ended advert", "started movie mp4", "ended movie",
                "paused movie", "started advert mp4", "ended advert", "destroyed"), activity.events);
        // Only the first ad-rules request is checked.
        Request adRequest = server.requestsTo(AD_SERVER).get(0);
        // no consent to personalised ads
        assertEquals("1", adRequest.param("npa"));
        assertEquals("/1234/sport/video/player", adRequest.param("iu"));
        // the ad rules of a MEDIUM video: a pre-roll and a post-roll
        assertEquals(1, server.requestsTo("cdn.example/ads/preroll-").size());
        assertEquals(1, server.requestsTo("cdn.example/ads/postroll-").size());
    }

    @Test
    public void withoutAnAnswerFromTheAdServerTheMoviePlays() {
        // The ad-rules request fails, so no ad media may be fetched.
        server.on(AD_SERVER, request -> Reply.status(500));
        RecordingPlayerActivity activity = startPlayer(adsAllowed()).get();

        idleUntil(() -> activity.events.contains("started movie mp4"), 10000);

        // The ad server is asked once, with no retry.
        assertEquals(1, server.requestsTo(AD_SERVER).size());
        assertTrue(server.requestsTo("cdn.example/ads/").isEmpty());
    }
}
