package com.gemius.sdk.adocean.internal.billboard;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gemius.sdk.adocean.AdOceanSettings;
import com.gemius.sdk.adocean.internal.model.AdResponse;
import com.gemius.sdk.adocean.internal.network.HitSender;

/**
 * Shows one ad's page in a web view, and sends its visible and close tracking hits. Links open
 * outside the app only after the user has touched the ad.
 */
final class BillboardAdBanner extends FrameLayout {

    final WebView webView;
    boolean openUrlsExternally;
    private final AdResponse response;
    /**
     * Volatile because the Bridge reads it from the web view's JavaScript thread, not the main
     * thread.
     */
    private volatile boolean adVisible;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    BillboardAdBanner(BillboardAd ad, AdResponse response) {
        super(ad.getContext());
        this.response = response;
        webView = new BannerWebView(this, getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BannerWebViewClient(this));
        webView.setWebChromeClient(new BannerChromeClient(this));
        // Exposed as window.GemiusBillboard, the name mraid.js looks up.
        webView.addJavascriptInterface(new Bridge(ad), "GemiusBillboard");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (response.getData() != null) {
            // The emitter host is the base URL, so relative links in the HTML resolve against it.
            webView.loadDataWithBaseURL(AdOceanSettings.getEmitterHost(), response.getData(), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(response.getDataUrl());
        }
    }

    static void onUserTouch(BillboardAdBanner banner) {
        banner.openUrlsExternally = true;
    }

    void onClosed() {
        HitSender.sendHit(response.getHitUrlOnClose());
    }

    /**
     * The visible hit goes once each time the ad becomes visible; the page's mraid hears of every
     * change.
     */
    void setIsAdVisible(boolean visible) {
        // Only a hidden-to-visible change sends the hit, so two calls with true send it once.
        if (visible && !adVisible) {
            HitSender.sendHit(response.getHitUrlOnVisible());
        }
        adVisible = visible;
        // The mraid check makes the script do nothing on pages that never loaded mraid.js.
        post(new ScriptLoadTask(this, "window.mraid && mraid._setViewable(" + visible + ")"));
    }

    /**
     * What the page's mraid.js calls.
     */
    final class Bridge {
        private final BillboardAd ad;

        Bridge(BillboardAd ad) {
            this.ad = ad;
        }

        @JavascriptInterface
        public boolean isViewable() {
            return adVisible;
        }

        @JavascriptInterface
        public void close() {
            // Only posts the close to the main thread, since this call arrives off it.
            ad.close();
        }
    }
}
