/*
 * Exercises SponsoringAd on a Robolectric activity, served by the local ad and image servers held
 * in standIns. Before each test, the process-wide worker thread and the tracking singletons are
 * reset, new servers are started, and an activity whose vertical LinearLayout is forced to count
 * as visible is set up. Tests add banners to that layout and step the main looper with advance or
 * idleUntil. They then check visibility, measured height, the requests and hits the servers
 * recorded, and the activity a click starts. The last test exercises TimeoutTimer on its own.
 */
package pl.lordator.lib.sponsoring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.lordator.android.privacy.internal.ConsentData;
import pl.lordator.lib.sponsoring.banner.cache.TimeoutTimer;
import pl.lordator.lib.sponsoring.banner.storage.AdCache;
import pl.lordator.lib.sponsoring.layout.ThreadRunner;
import pl.lordator.lib.sponsoring.tracking.TrackQueue;
import pl.lordator.lib.sponsoring.tracking.TrackingManager;
import standin.StandInServer.Reply;
import standin.StandIns;
import pl.lordator.testing.StaticFields;
import pl.lordator.testing.Workers;
import pl.privozo.sport.ads.SponsoringAd;

/**
 * The sponsoring banner as the app shows it (SponsoringAd), with the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SponsoringBannerTest {

    /**
     * Server paths without a scheme, used to pick recorded requests out of standIns.proxy and to
     * route image requests.
     */
    private static final String AD_SERVER = "csr.example/_s/csr-006/csr.json";
    private static final String IMAGES = "csr.example/_s/csr-006/img/";

    private StandIns standIns;
    private Activity activity;
    private LinearLayout screen;

    @Before
    public void start() throws Exception {
        // the library's worker thread and its tracks' queue are one per process: an earlier test (or
        // its app's screens) may have left the worker busy and the queue resending tracks for servers
        // that are gone, ahead of this test's
        Workers.freshWorker(ThreadRunner.class, "threadExecutor");
        // Nulling the singletons makes the library build new tracking objects bound to this test's
        // servers.
        StaticFields.set(TrackingManager.class, "instance", null);
        StaticFields.set(TrackQueue.class, "instance", null);
        ((List<?>) StaticFields.get(TrackingManager.class, "trackingInfo")).clear();
        // New servers for every test, closed again in stopServer.
        standIns = new StandIns();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
        // Robolectric's window manager never reports the window shown; the banner counts on it
        try {
            // getViewRootImpl is public but hidden from the SDK stubs, so it is reached by
            // reflection.
            Object root = View.class.getMethod("getViewRootImpl").invoke(screen);
            // handleAppVisibility is not public, hence getDeclaredMethod and setAccessible.
            Method show = root.getClass().getDeclaredMethod("handleAppVisibility", boolean.class);
            show.setAccessible(true);
            show.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            // A missing method fails the test here, in setup, instead of leaving the banner
            // waiting for a window that never shows.
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() throws Exception {
        standIns.close();
    }

    private SponsoringAd banner() {
        // The second ConsentData value is what the ad request carries as adpconsent.
        SponsoringAd banner = new SponsoringAd(activity, new ConsentData("pub", "adp", "eu"));
        // Full width with wrapped height lets the banner derive its height from the screen width.
        screen.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return banner;
    }

    private static void advance(long millis) {
        // Runs the main looper tasks that fall due within the interval, advancing the clock by
        // that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerIsHiddenUntilItsAdIsFetchedThenShownTrackedAndClicked() {
        SponsoringAd first = banner();
        idleUntil(() -> first.getVisibility() == View.GONE, 10000);
        // while shown, the banner fetches the next ad into the cache every second
        advance(1000);
        // A separate AdCache on the application context reads the item the banner saved, so the
        // wait can observe the cache directly.
        AdCache cache = new AdCache(activity.getApplicationContext());
        idleUntil(() -> cache.loadAdItem(first.getAdItemUrl()) != null, 10000);

        SponsoringAd second = banner();
        // Starting from INVISIBLE means the wait passes only when the banner itself switches to
        // VISIBLE.
        second.setVisibility(View.INVISIBLE);
        idleUntil(() -> second.getVisibility() == View.VISIBLE, 10000);
        advance(100);
        // the booked banner is 360 x 60
        assertEquals(screen.getWidth() / 6, second.getMeasuredHeight());
        // The first ad request carries the consent value "adp" given to ConsentData.
        assertEquals("adp", standIns.proxy.requestsTo(AD_SERVER).get(0).param("adpconsent"));

        advance(1000);
        // The wait needs all three hits: both audits and the view.
        idleUntil(() -> standIns.ads.getHits().containsAll(Arrays.asList("sponsoring/flat-belkagorna audit",
                "sponsoring/flat-belkagorna audit2", "sponsoring/flat-belkagorna view")), 10000);
        second.performClick();
        // The click opens the ad server's click address, with the partner address URL-encoded in
        // the to parameter.
        assertEquals("https://csr.example/_s/csr-006/click/sponsoring/flat-belkagorna/go?to=http%3A%2F%2Fpartner.example%2Fflat-belkagorna",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerIsHiddenWhenItsImageTakesTooLong() throws Exception {
        // Every image request is answered only after 4000 ms.
        standIns.proxy.on(IMAGES, request -> Reply.png(360, 60, Color.RED).after(4000));
        SponsoringAd banner = new SponsoringAd(activity, new ConsentData("pub", "adp", "eu"));
        // The ad item is fetched and cached up front, so the banner skips the ad request and goes
        // straight to loading its image.
        try (InputStream answer = new URL(banner.getAdItemUrl()).openStream()) {
            new AdCache(activity.getApplicationContext()).saveAdItemString(banner.getAdItemUrl(),
                    new String(answer.readAllBytes(), StandardCharsets.UTF_8));
        }

        screen.addView(banner);
        idleUntil(() -> standIns.proxy.requestsTo(IMAGES).size() > 0, 10000);
        // While its image is still pending, the banner stays visible.
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Then the banner hides itself once loading gives up, without any image having arrived.
        idleUntil(() -> banner.getVisibility() == View.GONE, 10000);
    }

    @Test
    public void theLoadTimeoutCanBeStartedAgainOnceItHasFired() {
        AtomicInteger timeouts = new AtomicInteger();
        TimeoutTimer timer = new TimeoutTimer();
        // Each firing increments the counter, so the counter records how many times the timer has
        // fired.
        timer.setTimeoutListener(timeouts::incrementAndGet);
        timer.start();
        idleUntil(() -> timeouts.get() == 1, 10000);
        idleUntil(() -> {
            // Restarting on every poll after the first firing must produce a second one.
            timer.start();
            return timeouts.get() == 2;
        }, 10000);
        // Cancelling at the end leaves no pending timeout on the main looper for later tests.
        timer.cancel();
    }
}
