/*
 * Checks the route from VideoPlayerActivity, the trampoline, to GemiusPlayerActivity in two tests.
 * The first starts a video from push and calls the player's callbacks directly with real sleeps
 * between them. It reads the Google Analytics hits that the GAv4 log holds, then hands the
 * player's result back to the trampoline, which must finish. The second starts from a news list
 * item with analytics and the GEMIUS SDK consented and checks the PlayerConfig sent to the player.
 * It then runs the player until the proxy sees the pre-roll request and the video stats server
 * gets a kropka-stats event.
 */
package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.lordator.android.privacy.AppSdk;
import pl.lordator.player.config.FeatureFlags;
import pl.lordator.player.config.PlayerConfig;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.activities.ArticleViewType;
import pl.privozo.sport.activities.GemiusPlayerActivity;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.analytics.NavigationEvents;

/**
 * A video: the trampoline opens the timed player through the player launcher, with the ads and
 * measurements that the consents allow, and the play and pause times the player reports are logged.
 */
public class VideoTest extends SportAppTestBase {

    @Test
    public void aVideoOpensTheTimedPlayerAndItsPlayAndPauseTimesAreLogged() throws Exception {
        consentGiven(true);
        // A plain Activity is enough as the caller; the trampoline intent is read back from its
        // shadow.
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.startVideo(article, "Skrót meczu", "mvp-7", NavigationEvents.fromPush, null,
                ArticleViewType.MAIN_ARTICLE_DETAIL_TYPE_SHORT_VIDEO);
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();

        ShadowActivity.IntentForResult player = shadowOf(video).getNextStartedActivityForResult();
        // 10 is the request code the trampoline starts the player with, and the second test
        // filters on the same value.
        assertEquals(10, player.requestCode);
        assertEquals(GemiusPlayerActivity.class.getName(), player.intent.getComponent().getClassName());
        assertEquals("mvp-7", ((PlayerConfig) player.intent.getSerializableExtra("player_config")).getVideoId());
        // The first GA hit is the play event. Its label joins the view type and source, the title,
        // the video id and default with |.
        assertTrue(gaHits().get(0).contains("&ea=Play, &ec=Video, &el=ManualPlayVideoFromNewsTypeShortVideo|FromPush|Skrót meczu|mvp-7|default"));

        GemiusPlayerActivity timed = Robolectric.buildActivity(GemiusPlayerActivity.class, player.intent).setup().get();
        timed.onVideoStarted(null);
        // The sleeps are real wall-clock time. The first play lasts about 1.1 s and is logged as
        // ev=1 on pause. The two plays add up to about 2.2 s, logged as ev=2 on close, so the
        // paused 1.1 s is not counted.
        Thread.sleep(1100);
        timed.onVideoPaused(null);
        Thread.sleep(1100);
        timed.onVideoStarted(null);
        Thread.sleep(1100);
        timed.onVideoEnded(null);
        timed.finish();
        // 200 is the result the player sets. Passing it to the trampoline with receiveResult is
        // what triggers the close hit and the trampoline's finish checked below.
        assertEquals(200, shadowOf(timed).getResultCode());
        shadowOf(video).receiveResult(player.intent, 200, shadowOf(timed).getResultIntent());

        String hits = gaHits().toString();
        assertTrue(hits, hits.contains("&ea=Pause, &ec=Video, &el=FromPush|Skrót meczu|mvp-7, &ev=1,"));
        assertTrue(hits, hits.contains("&ea=Close, &ec=Video, &el=AutoCloseForManualPlayVideoFromNewsTypeShortVideo|FromPush|Skrót meczu|mvp-7, &ev=2,"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void aNewsVideoGetsThePreRollAndTheMeasurementsThatTheConsentsAllow() {
        // The flags checked below are read with internal analytics and the GEMIUS SDK both
        // consented.
        consentGiven(true, AppSdk.GEMIUS);
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        NewsList.Item item = new NewsList.Item();
        item.setId("news-ekstraklasa-2");
        item.setType("ShortVideo");
        VideoPlayerActivity.startFromNewsList(news, item, 2, false, null, "Wiadomości", null,
                ArticleViewType.NEWS_LIST_TYPE_SHORT_VIDEO);
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        // the player, under its request code (the consent form may open too, under its own)
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Started intents are taken one at a time. Any with another request code, such as the
        // consent form's, is dropped until the player's 10 shows up.
        idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(video).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 10) {
                started.add(next);
            }
            return !started.isEmpty();
        }, 10000);

        ShadowActivity.IntentForResult player = started.get(0);
        PlayerConfig config = (PlayerConfig) player.intent.getSerializableExtra("player_config");
        // As asserted, the app prefixes the item id with mvp- to form the player's video id.
        assertEquals("mvp-news-ekstraklasa-2", config.getVideoId());
        assertEquals("DFP_ID", config.getDfpId());
        assertEquals("audience.example", config.getGemiusServerHost());
        assertEquals("GEMIUS_SCRIPT_ID", config.getGemiusIdentifier());
        assertEquals("PLAYER_ID", config.getGemiusPlayerId());
        FeatureFlags flags = config.getConsentConfig();
        assertTrue(flags.isAdsEnabled() && flags.isGemiusEventsEnabled() && flags.isKropkaEventsEnabled()
                && flags.isMediaStatsEnabled());

        // Robolectric's MediaPlayer, which plays the ads, plays each for 15 seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        // Only setup is needed. The dialog and the network requests that follow are observed
        // without keeping the activity.
        Robolectric.buildActivity(GemiusPlayerActivity.class, player.intent).setup();
        // on the mobile network the player asks first
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the pre-roll request reaches the proxy, then checks that its iu parameter
        // puts the config's DFP id at the head of the ad unit path.
        idleUntil(() -> !standIns.proxy.requestsTo("pubads.g.doubleclick.net/gampad/ads").isEmpty(), 10000);
        assertEquals("/DFP_ID/sport/video/player",
                standIns.proxy.requestsTo("pubads.g.doubleclick.net/gampad/ads").get(0).param("iu"));
        // the player's own statistics reach its collector
        idleUntil(() -> standIns.video.getEvents().stream().anyMatch(event -> event.get("_ac").getAsString().equals("kropka-stats")), 10000);
    }
}
