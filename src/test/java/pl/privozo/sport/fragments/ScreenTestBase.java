package pl.privozo.sport.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.news.NewsApiServer;

/**
 * Runs the app's screens in the sport application against the news API stand-in, reached as the
 * HTTP proxy; https requests (the sponsoring banner) go to the same port, where they fail on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    protected NewsApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NewsApiServer(0);
        String port = String.valueOf(server.getPort());
        System.setProperty(PROXY[0], "127.0.0.1");
        System.setProperty(PROXY[1], port);
        System.setProperty(PROXY[2], "127.0.0.1");
        System.setProperty(PROXY[3], port);
    }

    @After
    public void stopServer() {
        for (String property : PROXY) {
            System.clearProperty(property);
        }
        server.stop();
    }

    /** Starts the activity with the intent and brings it to the screen. */
    protected static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
