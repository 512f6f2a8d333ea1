/*
 * WebView client that hides the detail fragment's progress indicator once a page finishes loading.
 * All other page events keep WebViewClient's default handling.
 */
package pl.privozo.sport.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BitplaceWebViewClient extends WebViewClient {

    final BitplaceDetailFragment fragment;

    BitplaceWebViewClient(BitplaceDetailFragment f) {
        super();
        fragment = f;
    }

    public final void onPageFinished(WebView view, String url) {
        fragment.hideProgress();
    }
}
