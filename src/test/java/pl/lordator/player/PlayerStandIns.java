package pl.lordator.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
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

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.config.PlayerConfigBuilder;
import standin.StandInServer;
import standin.StandInServer.Reply;

/**
 * What the player tests share: the stand-in server, the video API's answers, MP4 media for the
 * stand-in players, the player's activity and the main looper's clock, by which the stand-in
 * players keep time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class PlayerStandIns {

    static final String API = "stats.example/";
    static final String SPEED_TEST = "images.example/static/test.jpg";
    static final String MOVIE_URL = "http://cdn.example/movie.mp4";

    protected StandInServer server;
    private final List<ActivityController<RecordingPlayerActivity>> players = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
    }

    @After
    public void stopServer() throws Exception {
        // players still open are closed, so their timers stop
        for (ActivityController<RecordingPlayerActivity> player : players) {
            if (!player.get().isDestroyed()) {
                player.pause().stop().destroy();
            }
        }
        server.close();
    }

    /**
     * A video pack as get_asset_detail answers it: the clips of the playlist, the streams of each
     * clip ("formats"), the license flags and the meta data (with the given extra fields).
     */
    static String pack(String oid, String playlist, String formats, String license, String meta) {
        return "{\"result\":{\"0\":{\"playlist\":[" + playlist + "],\"formats\":{" + formats + "},"
                + "\"license\":{" + license + "},\"meta\":{\"title\":\"Mecz " + oid + "\",\"OID\":\"" + oid + "\","
                + "\"OID_CKM_Media\":" + oid + ",\"tags\":[\"pilka\"],\"UUID\":\"u-" + oid + "\"" + meta + "},"
                + "\"config\":{\"namespaceMeta\":{\"docOwner\":\"sport\"}}}}}";
    }

    /** A pack of one movie clip with the given streams. */
    static String moviePack(String oid, int lengthSec, String streams, String license, String meta) {
        return pack(oid, "{\"format\":\"wideo\",\"length\":" + lengthSec + "}", "\"wideo\":{" + streams + "}", license, meta);
    }

    static String mp4Stream(String url, int bitrate, int height) {
        return "{\"url\":\"" + url + "\",\"video_bitrate\":\"" + bitrate + "\",\"vertical_resolution\":\"" + height + "\"}";
    }

    static final String PLAYABLE = "\"allowedDevices\":[\"pc\",\"mobile\"],\"geoIP\":1,\"adult\":0,\"source\":{\"name\":\"Liga TV\"}";

    /** Serves a movie pack, the speed-test image and the movie itself. */
    static void serveMovie(StandInServer server, int lengthSec) {
        server.on(API, request -> Reply.json(moviePack("7", lengthSec, "\"mp4\":[" + mp4Stream(MOVIE_URL, 800, 480) + "]",
                        PLAYABLE, "")))
                .on(SPEED_TEST, request -> Reply.text("x".repeat(4096)))
                .on("cdn.example/movie.mp4", request -> Reply.bytes("video/mp4", mp4(lengthSec * 1000L, 640, 360)));
    }

    /** Puts the device on Wi-Fi (Robolectric's default network is mobile). */
    static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** An MP4 with its movie header (duration) and one track header (picture size). */
    static byte[] mp4(long durationMs, int width, int height) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).putInt(0x6D766864).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs);
        ByteBuffer tkhd = ByteBuffer.allocate(92);
        tkhd.putInt(92).putInt(0x746B6864).position(84);
        tkhd.putInt(width << 16).putInt(height << 16);
        ByteBuffer trak = ByteBuffer.allocate(8 + 92);
        trak.putInt(100).putInt(0x7472616B).put(tkhd.array());
        ByteBuffer moov = ByteBuffer.allocate(8 + 108 + 100);
        moov.putInt(216).putInt(0x6D6F6F76).put(mvhd.array()).put(trak.array());
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.writeBytes(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 0, 0});
        file.writeBytes(moov.array());
        return file.toByteArray();
    }

    /** Moves the main looper's clock, which the stand-in players keep time by, running what falls due. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the player's activity (one that records the player's callbacks) with the config. */
    ActivityController<RecordingPlayerActivity> startPlayer(PlayerConfig config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingPlayerActivity.class)
                .putExtra("player_config", config);
        ActivityController<RecordingPlayerActivity> player = Robolectric.buildActivity(RecordingPlayerActivity.class, intent);
        players.add(player);
        return player.setup();
    }

    static PlayerConfigBuilder config(String videoId) {
        return new PlayerConfigBuilder("app", "tenant", "sport", "video", videoId);
    }

    /** The player's activity, noting the callbacks the player makes. */
    public static class RecordingPlayerActivity extends PlayerActivity {
        final List<String> events = new CopyOnWriteArrayList<>();

        PlayerView playerView() {
            return find(getWindow().getDecorView(), PlayerView.class);
        }

        @Override
        public void onVideoStarted(VideoInfo info) {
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
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
