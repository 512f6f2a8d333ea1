/*
 * Loads the splash AdView under Robolectric against the ad server reached through the proxy. Each
 * test starts with a fresh shared worker and fresh servers, and records every AdViewListener call
 * as a string. Tests advance the main looper with idleUntil until an expected event appears. They
 * cover a full display with click and counted hits, an empty campaign, and a slow server. In the
 * slow case the view falls back to the cached ad when one exists and otherwise reports a download
 * failure.
 */
package pl.lordator.lib.splash.ad;

import static org.junit.Assert.assertEquals;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.lib.splash.ad.request.AdRequestBuilder;
import pl.lordator.lib.splash.ad.util.ThreadUtils;
import pl.lordator.lib.sponsoring.ConsentParams;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.StandIns;
import pl.lordator.testing.Workers;

/**
 * The splash ad, loaded from the stand-in ad server (or the cache) and reported to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdViewTest {

    private static final String AD_SERVER = "csr.adserver.example/_s/csr-006/csr.json";
    private static final String AD = "https://csr.adserver.example/_s/csr-006/";
    /**
     * Delayed by 3500 ms, which is past the ad's 3 s download timeout, so the server counts as too
     * slow.
     */
    private static final Reply LATE_ANSWER = Reply.json("{\"ads\":[{\"type\":\"empty\"}]}").after(3500);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listener calls in arrival order, so assertions check both the events and their order.
     */
    private final List<String> events = new ArrayList<>();
    private StandIns standIns;

    @Before
    public void startServer() throws Exception {
        // the ad library's one worker thread is shared by the process: an earlier test (or its app) may
        // have left it blocked on a request to a server that is gone, or with requests still queued
        Workers.freshWorker(ThreadUtils.class, "backgroundExecutor");
        standIns = new StandIns();
        // loads the HTTP classes before a test starts the ad's fixed 3 s download timeout
        new java.net.URL(request("none").build()).openStream().close();
    }

    @After
    public void stopServer() throws Exception {
        standIns.close();
    }

    private static AdRequestBuilder request(String slot) {
        // The consent values given here are later asserted as the adpconsent and pubconsent
        // parameters of the ad request.
        AdRequestBuilder request = new AdRequestBuilder("AD_APP_ID", "splash", "1.8", new ConsentParams("adp", "eu", "pub"));
        request.setSlot(slot);
        return request;
    }

    private AdView load(String slot) {
        AdView view = new AdView(context);
        // Gives the view a laid-out size before the ad is requested.
        view.layout(0, 0, 360, 640);
        view.initialize(request(slot));
        view.setAdViewListener(new AdViewListener() {
            @Override public void onPartnerTextUpdate(String text, String color) { events.add("text " + text + " " + color); }
            @Override public void onAdClick(String url) { events.add("click " + url); }
            @Override public void onDisplayCompleted() { events.add("completed"); }
            @Override public void onAdViewEmpty() { events.add("empty"); }
            @Override public void onAdViewDownloadFailed() { events.add("failed"); }
        });
        return view;
    }

    @Test
    public void adFromTheServerIsShownCountedClickedAndCompleted() {
        AdView view = load("splash");
        idleUntil(() -> events.contains("completed"), 6000);
        long now = SystemClock.uptimeMillis();
        // A touch down at (100, 200) after the display completes must yield one click event with
        // the server's click URL.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));

        assertEquals(Arrays.asList("text Partner: Sklep Kibica #ffffff", "completed",
                "click " + AD + "click/splash/splash/go?to=http%3A%2F%2Fpartner.example%2Fsplash"), events);
        List<Request> asked = standIns.proxy.requestsTo(AD_SERVER);
        Request ad = asked.get(asked.size() - 1);
        assertEquals("splash", ad.param("area"));
        assertEquals("splash", ad.param("slot0"));
        assertEquals("adp", ad.param("adpconsent"));
        assertEquals("pub", ad.param("pubconsent"));
        // Hits reach the ad server asynchronously, so the test waits for all three before reading
        // them.
        idleUntil(() -> standIns.ads.getHits().size() >= 3, 2000);
        List<String> hits = standIns.ads.getHits();
        // Sorted because the hits can arrive in any order.
        Collections.sort(hits);
        assertEquals(Arrays.asList("splash/splash audit", "splash/splash audit2", "splash/splash view"), hits);
    }

    @Test
    public void emptyCampaignIsReportedOnceAsEmpty() throws Exception {
        load("splash-landscape");
        idleUntil(() -> !events.isEmpty(), 2000);
        // After the first event, a short sleep and one more looper pass let a late duplicate
        // report show up before "empty" is asserted as the only event.
        Thread.sleep(100);
        idleUntil(() -> true, 0);

        assertEquals(Arrays.asList("empty"), events);
    }

    @Test
    public void slowServerFallsBackToTheCachedAd() {
        load("splash");
        idleUntil(() -> events.contains("completed"), 6000);
        events.clear();
        // Image downloads recorded so far; the cached second load must not add to them.
        int images = standIns.proxy.requestsTo(AD.substring(8) + "img/").size();
        // From here on the ad server answers too late for the second load.
        standIns.proxy.on(AD_SERVER, request -> LATE_ANSWER);

        load("splash");
        idleUntil(() -> events.contains("completed"), 6000);

        assertEquals(Arrays.asList("text Partner: Sklep Kibica #ffffff", "completed"), events);
        // An unchanged image count shows that the picture came from the cache as well as the ad.
        assertEquals(images, standIns.proxy.requestsTo(AD.substring(8) + "img/").size());
    }

    @Test
    public void slowServerAndNoCacheEndInDownloadFailed() {
        // The first and only load of this test already meets the slow server, and the only event
        // expected is "failed".
        standIns.proxy.on(AD_SERVER, request -> LATE_ANSWER);

        load("splash");
        idleUntil(() -> !events.isEmpty(), 5000);

        assertEquals(Arrays.asList("failed"), events);
    }
}
