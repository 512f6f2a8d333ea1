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

import com.gemius.sdk.HitServer;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillboardAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HitServer server;
    private int served;

    @Before
    public void setUp() throws Exception {
        server = new HitServer();
        AdOceanSettings.setEmitterHost(server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The ad server's stand-in: an ad made for the placement that was asked for. */
    private void serveAds(int refresh) {
        server.answer = request -> {
            if (!request.path.endsWith("/ad.js")) {
                return "";
            }
            served++;
            return "{\"ads\":[{\"code\":\"<html><body>ad " + served + " for " + request.params().get("id")
                    + "<script src=\\\"mraid.js\\\"></script></body></html>\","
                    + "\"format\":{\"type\":\"billboard\",\"width\":320,\"height\":100},\"refresh\":" + refresh + ","
                    + "\"hitUrls\":{\"onLoaded\":\"" + server.url() + "/loaded\",\"onVisible\":\"" + server.url()
                    + "/visible\",\"onClose\":\"" + server.url() + "/close\"}}]}";
        };
    }

    private static void awaitVisibility(BillboardAd ad, int visibility) {
        idleUntil(() -> ad.getVisibility() == visibility, 5000);
        assertEquals(visibility, ad.getVisibility());
    }

    private static String page(BillboardAd ad) {
        return shadowOf(ad.adBanner.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void adIsLoadedShownAndClosed() {
        serveAds(0);
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("placement-9", null);
        assertEquals(View.GONE, ad.getVisibility());
        ad.load();

        HitServer.Request request = server.await(r -> r.path.endsWith("/ad.js"));
        assertEquals("placement-9", request.params().get("id"));
        assertEquals("1", request.params().get("aoissdkmobile"));
        awaitVisibility(ad, View.VISIBLE);
        assertEquals(1, ad.getChildCount());
        assertTrue(page(ad).contains("ad 1 for placement-9"));
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals((int) (320 * density), ad.bannerView.getLayoutParams().width);
        server.await(r -> r.path.equals("/loaded"));
        server.await(r -> r.path.equals("/visible"));
        WebView webView = ad.adBanner.webView;
        WebResourceResponse mraid = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, server.url() + "/mraid.js");
        assertTrue(new Scanner(mraid.getData()).useDelimiter("\\A").next().contains("window.mraid"));

        // mraid.close() in the page
        ((BillboardAdBanner.Bridge) shadowOf(webView).getJavascriptInterface("GemiusBillboard")).close();
        awaitVisibility(ad, View.GONE);
        assertEquals(0, ad.getChildCount());
        server.await(r -> r.path.equals("/close"));
    }

    @Test
    public void linksOpenOutsideOnlyAfterTheUserTouchedTheAd() {
        serveAds(0);
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("placement-5", null);
        ad.load();
        awaitVisibility(ad, View.VISIBLE);
        WebView webView = ad.adBanner.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://landing.example/"));
        webView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://landing.example/"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://landing.example/", opened.getDataString());
        ad.close();
        HitServer.idle(50);
    }

    @Test
    public void adWithRefreshIntervalIsReplacedByTheNextOne() {
        serveAds(1);
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("placement-3", null);
        ad.load();
        awaitVisibility(ad, View.VISIBLE);
        assertTrue(page(ad).contains("ad 1 for"));

        idleUntil(() -> page(ad).contains("ad 2 for"), 5000);
        assertTrue(page(ad).contains("ad 2 for placement-3"));
        assertEquals(1, ad.getChildCount());
        ad.close();
        HitServer.idle(50);
    }

    @Test
    public void failedRequestReachesTheErrorListener() {
        server.status = 500;
        AtomicReference<Throwable> failure = new AtomicReference<>();
        BillboardAd ad = new BillboardAd(context);
        ad.setPlacement("placement-1", null);
        ad.setErrorListener(failure::set);
        ad.load();

        idleUntil(() -> failure.get() != null, 5000);
        assertNotNull(failure.get());
        assertEquals(View.GONE, ad.getVisibility());
    }
}
