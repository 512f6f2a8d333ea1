/*
 * Web view client for the banner that serves the MRAID script locally whenever the page requests a
 * URL ending in mraid.js. It can also hand link navigation to outside apps. Two
 * shouldInterceptRequest overloads cover the request-object and string-URL callbacks and share one
 * response builder.
 */
package com.gemius.sdk.adocean.internal.billboard;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gemius.sdk.adocean.internal.mraid.MraidResources;
import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.Logger;

import java.io.ByteArrayInputStream;

/**
 * Custom WebViewClient for Banner's WebView.
 */
final class BannerWebViewClient extends WebViewClient {

    final BillboardAdBanner banner;

    BannerWebViewClient(BillboardAdBanner banner) {
        this.banner = banner;
    }

    /**
     * Create a javascript response with the MRAID script, without body when the script is unavailable
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static WebResourceResponse createMraidResponse() {
        // Stays null when the script is unavailable, which yields a response with no body.
        ByteArrayInputStream bytesStream = null;
        String response = MraidResources.getMraidJs();
        if (response != null) {
            bytesStream = new ByteArrayInputStream(response.getBytes());
        } else {
            Logger.d("BillboardAdBanner createMraidJsResponse()    returning a 404");
        }
        return new WebResourceResponse("text/javascript", "UTF-8", bytesStream);
    }

    /**
     * Serves the MRAID script when the page requests mraid.js
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // A plain suffix match on the whole URL string, so a request such as mraid.js?v=2 does not
        // match and falls through to the default handling.
        return request.getUrl().toString().endsWith("mraid.js") ?
                createMraidResponse() : super.shouldInterceptRequest(webView, request);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Same suffix check for the string-URL callback.
        return url.endsWith("mraid.js") ?
                createMraidResponse() : super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // open links outside of the web view when configured to
        if (this.banner.openUrlsExternally) {
            // Returning true tells the web view the URL was handled, so it does not load it
            // itself; returning false lets the page navigate in place.
            DeviceUtils.sendOpenUrlIntent(url);
            return true;
        }
        return false;
    }
}
