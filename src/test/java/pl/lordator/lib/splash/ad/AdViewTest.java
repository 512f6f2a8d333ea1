package pl.lordator.lib.splash.ad;

import static org.junit.Assert.assertEquals;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.lib.splash.ad.cache.AdCache;
import pl.lordator.lib.splash.ad.request.AdRequestBuilder;
import pl.lordator.lib.splash.ad.util.ThreadUtils;
import pl.lordator.lib.sponsoring.ConsentParams;
import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import pl.lordator.testing.Workers;

/**
 * The splash ad, loaded from the stand-in ad server (or the cache) and reported to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdViewTest {

    private static final String AD_SERVER = "csr.adserver.example/_s/csr-006/csr.json";
    private static final String TPL = "{\"ads\":[{\"type\":\"tpl\",\"data\":{\"meta\":{\"width\":360,\"height\":640,"
            + "\"adclick\":\"http://ads.example/click?\",\"actioncount\":\"http://ads.example/ac/\",\"ver\":\"20240101000000\"},"
            + "\"fields\":{\"audit\":\"http://ads.example/a1\",\"audit2\":\"http://ads.example/a2\",\"image\":\"http://ads.example/splash.png\","
            + "\"click\":\"offer\",\"txt\":\"Partner\",\"font_color\":\"#ffffff\",\"time\":1}}}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // the ad library's one worker thread is shared by the process: an earlier test (or its app) may
        // have left it blocked on a request to a server that is gone, or with requests still queued
        Workers.freshWorker(ThreadUtils.class, "backgroundExecutor");
        server = new StandInServer();
        server.on("ads.example/splash.png", request -> Reply.png(36, 64, Color.BLUE))
                .on("ads.example/", request -> Reply.status(200));
        // loads the HTTP classes before a test starts the ad's fixed 3 s download timeout
        new java.net.URL("http://ads.example/").openStream().close();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private AdView load() {
        AdView view = new AdView(context);
        view.layout(0, 0, 360, 640);
        AdRequestBuilder request = new AdRequestBuilder("AD_APP_ID", "splash", "1.8", new ConsentParams("adp", "eu", "pub"));
        request.setSlot("splash");
        view.initialize(request);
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
        server.on(AD_SERVER, request -> Reply.json(TPL));

        AdView view = load();
        idleUntil(() -> events.contains("completed"), 5000);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));

        assertEquals(Arrays.asList("text Partner #ffffff", "completed", "click http://ads.example/click?offer"), events);
        Request ad = server.requestsTo(AD_SERVER).get(0);
        assertEquals("splash", ad.param("area"));
        assertEquals("splash", ad.param("slot0"));
        assertEquals("adp", ad.param("adpconsent"));
        assertEquals("pub", ad.param("pubconsent"));
        idleUntil(() -> server.requestsTo("ads.example/a1").size() == 1 && server.requestsTo("ads.example/a2").size() == 1
                && server.requestsTo("ads.example/ac/view").size() == 1, 2000);
    }

    @Test
    public void emptyCampaignIsReportedOnceAsEmpty() throws Exception {
        server.on(AD_SERVER, request -> Reply.json("{\"ads\":[{\"type\":\"empty\"}]}"));

        load();
        idleUntil(() -> !events.isEmpty(), 2000);
        Thread.sleep(100);
        idleUntil(() -> true, 0);

        assertEquals(Arrays.asList("empty"), events);
    }

    @Test
    public void slowServerFallsBackToTheCachedAd() {
        AdCache cache = new AdCache(context);
        cache.saveAdItemString(TPL);
        Bitmap cached = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        cached.eraseColor(Color.GREEN);
        cache.saveBitmap(cached);
        server.on(AD_SERVER, request -> Reply.json("{\"ads\":[{\"type\":\"empty\"}]}").after(3500));

        load();
        idleUntil(() -> events.contains("completed"), 6000);

        assertEquals(Arrays.asList("text Partner #ffffff", "completed"), events);
    }

    @Test
    public void slowServerAndNoCacheEndInDownloadFailed() {
        server.on(AD_SERVER, request -> Reply.json(TPL).after(3500));

        load();
        idleUntil(() -> !events.isEmpty(), 5000);

        assertEquals(Arrays.asList("failed"), events);
    }
}
