package pl.lordator.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.lordator.player.config.FeatureFlagsBuilder;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.config.PlayerConfigBuilder;
import standin.StandInServer;
import standin.StandIns;

/**
 * What the player tests share: the stand-in servers (the video servers' answers come from
 * standin.video.VideoServers, whose video ids name the traits of their assets), the player's
 * activity and the main looper's clock, by which the stand-in players keep time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class PlayerStandIns {

    /**
     * Hosts and paths are matched as prefixes by requestsTo.
     */
    static final String API = "stats.example/";
    static final String SPEED_TEST = "images.example/static/test.jpg";

    protected StandIns standIns;
    protected StandInServer server;
    /**
     * Every controller a test started, so teardown can close the ones still open.
     */
    private final List<ActivityController<RecordingPlayerActivity>> players = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        standIns = new StandIns();
        server = standIns.proxy;
    }

    @After
    public void stopServer() throws Exception {
        // players still open are closed, so their timers stop
        for (ActivityController<RecordingPlayerActivity> player : players) {
            // Players a test has already destroyed are skipped.
            if (!player.get().isDestroyed()) {
                // Taken down through pause and stop, in the same order as the lifecycle would.
                player.pause().stop().destroy();
            }
        }
        // Closed only after every player is gone.
        standIns.close();
    }

    /** Puts the device on Wi-Fi (Robolectric's default network is mobile). */
    static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network, type TYPE_WIFI.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Moves the main looper's clock, which the stand-in players keep time by, running what falls due. */
    static void advance(long millis) {
        // Runs every task due within the window, then leaves the clock millis later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the player's activity (one that records the player's callbacks) with the config. */
    ActivityController<RecordingPlayerActivity> startPlayer(PlayerConfig config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingPlayerActivity.class)
                .putExtra("player_config", config);
        ActivityController<RecordingPlayerActivity> player = Robolectric.buildActivity(RecordingPlayerActivity.class, intent);
        // Recorded before setup, so a player whose setup throws is still torn down.
        players.add(player);
        // Runs the activity through create, start and resume, which starts the player.
        return player.setup();
    }

    static PlayerConfigBuilder config(String videoId) {
        // Only the video id varies between tests. The ids name the traits of their assets.
        return new PlayerConfigBuilder("app", "tenant", "sport", "video", videoId);
    }

    /** The config with DFP ids and consent to ads, as the app's PlayerLauncher gives them. */
    static PlayerConfigBuilder adsAllowed(String videoId) {
        return config(videoId).withDfp("1234", "cms9")
                .withConsentConfig(new FeatureFlagsBuilder().withAdsEnabled(true).build());
    }

    /** The player's activity, noting the callbacks the player makes. */
    public static class RecordingPlayerActivity extends PlayerActivity {
        /**
         * Copy-on-write: polling lambdas stream, copy and print the list while callbacks add to
         * it, and its iterators never throw ConcurrentModificationException.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        PlayerView playerView() {
            // Null if the window holds no PlayerView.
            return find(getWindow().getDecorView(), PlayerView.class);
        }

        @Override
        public void onVideoStarted(VideoInfo info) {
            // For example "started movie mp4".
            events.add("started " + info.getVideoType() + " " + info.getFormatType());
        }

        @Override
        public void onVideoEnded(VideoInfo info) {
            events.add("ended " + info.getVideoType());
        }

        @Override
        public void onVideoPaused(VideoInfo info) {
            events.add("paused " + info.getVideoType());
        }

        @Override
        public void onVideoResumed(VideoInfo info) {
            events.add("resumed " + info.getVideoType());
        }

        @Override
        public void onVideoSkipped(VideoInfo info) {
            events.add("skipped " + info.getVideoType());
        }

        @Override
        public void onAudioToggled(boolean isMuted) {
            events.add("muted " + isMuted);
        }

        @Override
        public void onVideoBitrateChange(int bitrate) {
            events.add("bitrate " + bitrate);
        }

        @Override
        public void onPlayerDestroyed() {
            events.add("destroyed");
        }
    }

    /** The first view of that class under the root. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts if it matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first, in child order, so the first match found is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view of that type is under the root.
        return null;
    }
}
