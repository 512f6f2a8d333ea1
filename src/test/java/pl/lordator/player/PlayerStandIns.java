package pl.lordator.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.lordator.testing.StandInServer;
import pl.lordator.testing.StandInServer.Reply;

/**
 * What the player tests share: the video API's answers, MP4 media for the stand-in players and
 * a clock that runs the main looper forward while the player's threads work.
 */
final class PlayerStandIns {

    static final String API = "stats.example/";
    static final String SPEED_TEST = "images.example/static/test.jpg";
    static final String MOVIE_URL = "http://cdn.example/movie.mp4";

    private PlayerStandIns() {
    }

    /**
     * A video pack as get_asset_detail answers it: one movie clip of the given length with the
     * given streams (JSON objects of the "formats" list), and the license flags.
     */
    static String pack(String oid, String title, int lengthSec, String streams, String license) {
        return "{\"result\":{\"0\":{\"playlist\":[{\"format\":\"wideo\",\"length\":" + lengthSec + "}],"
                + "\"formats\":{\"wideo\":{" + streams + "}},"
                + "\"license\":{" + license + "},"
                + "\"meta\":{\"title\":\"" + title + "\",\"OID\":\"" + oid + "\",\"OID_CKM_Media\":" + oid + ",\"length\":"
                + lengthSec + ",\"tags\":[\"pilka\"],\"UUID\":\"u-" + oid + "\"},\"config\":{\"namespaceMeta\":{\"docOwner\":\"sport\"}}}}}";
    }

    static String mp4Stream(String url, int bitrate, int height) {
        return "{\"url\":\"" + url + "\",\"video_bitrate\":\"" + bitrate + "\",\"vertical_resolution\":\"" + height + "\"}";
    }

    static final String PLAYABLE = "\"allowedDevices\":[\"pc\",\"mobile\"],\"geoIP\":1,\"adult\":0,\"source\":{\"name\":\"Liga TV\"}";

    /** Serves a movie pack, the speed-test image and the movie itself. */
    static void serveMovie(StandInServer server, int lengthSec) {
        server.on(API, request -> Reply.json(pack("7", "Mecz", lengthSec,
                        "\"mp4\":[" + mp4Stream(MOVIE_URL, 800, 480) + "]", PLAYABLE)))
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

    /** Runs the main looper, moving its clock by a tenth of a second a step, until the condition holds. */
    static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
