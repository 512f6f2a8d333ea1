/*
 * Drives a BillboardAd against the test's GemiusServer under Robolectric. It covers loading a
 * placement and showing its page in a WebView, the loaded, visible and close hits, and opening
 * links only after a touch. It also covers an ad being replaced on refresh and a failed request
 * being reported. Each test gets a fresh StandIns, points the emitter host at it and closes it
 * afterwards.
 */
package com.gemius.sdk.adocean.internal.billboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gemius.sdk.GemiusHits;
import com.gemius.sdk.adocean.AdOceanSettings;

import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.StandInServer.Reply;
import standin.gemius.GemiusServer;
import standin.gemius.GemiusServer.Hit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillboardAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIns standIns;
    private GemiusServer server;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        server = standIns.gemius;
        // The ad requests and the hits built from this host reach the server that the tests read.
        AdOceanSettings.setEmitterHost("http://" + GemiusServer.EMITTER_HOST);
    }

    @After
    public void tearDown() throws Exception {
        standIns.close();
    }

    /**
     * Asserting after the wait makes a timeout fail with both the expected and the actual
     * visibility shown.
     */
    private static void awaitVisibility(BillboardAd ad, int visibility) {
        idleUntil(() -> ad.getVisibility() == visibility, 5000);
        assertEquals(visibility, ad.getVisibility());
    }

    /**
     * The HTML that the banner last loaded into its WebView, read through Robolectric's shadow.
     */
    private static String page(BillboardAd ad) {
        return shadowOf(ad.adBanner.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void adIsLoadedShownAndClosed() {
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("sport-billboard", null);
        // Before load the ad takes no space on screen.
        assertEquals(View.GONE, ad.getVisibility());
        ad.load();

        Hit request = GemiusHits.await(server, r -> r.path.endsWith("/ad.js"));
        assertEquals("sport-billboard", request.params.get("id"));
        assertEquals("1", request.params.get("aoissdkmobile"));
        awaitVisibility(ad, View.VISIBLE);
        assertEquals(1, ad.getChildCount());
        assertTrue(page(ad).contains("(sport-billboard, ad 1)"));
        float density = context.getResources().getDisplayMetrics().density;
        // The banner is 320 density-independent pixels wide, so a density of 2 gives 640 pixels,
        // truncated to an int.
        assertEquals((int) (320 * density), ad.bannerView.getLayoutParams().width);
        GemiusHits.await(server, r -> r.path.equals("/hit/sport-billboard/loaded"));
        GemiusHits.await(server, r -> r.path.equals("/hit/sport-billboard/visible"));
        WebView webView = ad.adBanner.webView;
        // The ad's own WebViewClient intercepts the script request and must answer with a script
        // that defines window.mraid.
        WebResourceResponse mraid = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                "http://" + GemiusServer.EMITTER_HOST + "/mraid.js");
        // The \A delimiter makes Scanner return the whole stream as one token.
        assertTrue(new Scanner(mraid.getData()).useDelimiter("\\A").next().contains("window.mraid"));

        // mraid.close() in the page
        ((BillboardAdBanner.Bridge) shadowOf(webView).getJavascriptInterface("GemiusBillboard")).close();
        // Closing removes the banner and hides the ad again.
        awaitVisibility(ad, View.GONE);
        assertEquals(0, ad.getChildCount());
        GemiusHits.await(server, r -> r.path.equals("/hit/sport-billboard/close"));
    }

    @Test
    public void linksOpenOutsideOnlyAfterTheUserTouchedTheAd() {
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("sport-billboard", null);
        ad.load();
        awaitVisibility(ad, View.VISIBLE);
        WebView webView = ad.adBanner.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Before any touch the client returns false, so the WebView keeps the link itself. After
        // ACTION_DOWN it returns true and starts an activity for the URL.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://landing.example/"));
        webView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://landing.example/"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://landing.example/", opened.getDataString());
        ad.close();
        // Lets the main looper run briefly after close, so that work it queued finishes before
        // tearDown closes the server.
        GemiusHits.idle(50);
    }

    @Test
    public void adWithRefreshIntervalIsReplacedByTheNextOne() {
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("scores-billboard", null);
        ad.load();
        awaitVisibility(ad, View.VISIBLE);
        assertTrue(page(ad).contains("(scores-billboard, ad 1)"));

        // A placement with a refresh interval loads the next ad into the same banner: the page
        // changes to ad 2 while there is still one child.
        idleUntil(() -> page(ad).contains("ad 2)"), 5000);
        assertTrue(page(ad).contains("(scores-billboard, ad 2)"));
        assertEquals(1, ad.getChildCount());
        ad.close();
        GemiusHits.idle(50);
    }

    @Test
    public void failedRequestReachesTheErrorListener() {
        // Every request to the emitter host gets status 500, so the ad load fails.
        standIns.proxy.on(GemiusServer.EMITTER_HOST + "/", request -> Reply.status(500));
        AtomicReference<Throwable> failure = new AtomicReference<>();
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("sport-billboard", null);
        ad.setErrorListener(failure::set);
        ad.load();

        idleUntil(() -> failure.get() != null, 5000);
        assertNotNull(failure.get());
        // A failed ad stays hidden.
        assertEquals(View.GONE, ad.getVisibility());
    }
}
