package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import pl.lordator.player.config.PlayerConfig;
import pl.privozo.sport.activities.ArticleViewType;
import pl.privozo.sport.activities.GemiusPlayerActivity;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.analytics.NavigationEvents;

/**
 * A video: the trampoline opens the timed player through the player launcher, and the play and
 * pause times the player reports are logged.
 */
public class VideoTest extends SportAppTestBase {

    @Test
    public void aVideoOpensTheTimedPlayerAndItsPlayAndPauseTimesAreLogged() throws Exception {
        consentGiven(true);
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.startVideo(article, "Skrót meczu", "mvp-7", NavigationEvents.fromPush, null,
                ArticleViewType.MAIN_ARTICLE_DETAIL_TYPE_SHORT_VIDEO);
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();

        ShadowActivity.IntentForResult player = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(10, player.requestCode);
        assertEquals(GemiusPlayerActivity.class.getName(), player.intent.getComponent().getClassName());
        Field videoId = PlayerConfig.class.getDeclaredField("videoId");
        videoId.setAccessible(true);
        assertEquals("mvp-7", videoId.get(player.intent.getSerializableExtra("player_config")));
        assertTrue(gaHits().get(0).contains("&ea=Play, &ec=Video, &el=ManualPlayVideoFromNewsTypeShortVideo|FromPush|Skrót meczu|mvp-7|default"));

        GemiusPlayerActivity timed = Robolectric.buildActivity(GemiusPlayerActivity.class, player.intent).setup().get();
        timed.onVideoStarted(null);
        Thread.sleep(1100);
        timed.onVideoPaused(null);
        Thread.sleep(1100);
        timed.onVideoStarted(null);
        Thread.sleep(1100);
        timed.onVideoEnded(null);
        timed.finish();
        assertEquals(200, shadowOf(timed).getResultCode());
        shadowOf(video).receiveResult(player.intent, 200, shadowOf(timed).getResultIntent());

        String hits = gaHits().toString();
        assertTrue(hits, hits.contains("&ea=Pause, &ec=Video, &el=FromPush|Skrót meczu|mvp-7, &ev=1,"));
        assertTrue(hits, hits.contains("&ea=Close, &ec=Video, &el=AutoCloseForManualPlayVideoFromNewsTypeShortVideo|FromPush|Skrót meczu|mvp-7, &ev=2,"));
        assertTrue(video.isFinishing());
    }
}
