/*
 * Watches the live article web view. A finished page stops the progress bar. A failed main-frame
 * load also stops it, shows a loading error with a reload dialog, and hides the view.
 */
package pl.privozo.sport.fragments;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LiveArticleWebViewClient extends WebViewClient
{

    final LiveArticleFragment fragment;
    final WebView webView;

    LiveArticleWebViewClient(LiveArticleFragment livearticlefragment, WebView webview)
    {
        super();
        fragment = livearticlefragment;
        webView = webview;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        fragment.stopProgressBar();
    }

    @Override
    public final void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror)
    {
        // Errors for sub-resources such as images or scripts are ignored, so one broken asset does
        // not replace the whole page with the error dialog.
        if (!webresourcerequest.isForMainFrame())
        {
            return;
        }
        fragment.stopProgressBar();
        LiveArticleFragment.showLoadingError(fragment, new LiveArticleReloadDialogListener(this));
        webview.setVisibility(View.GONE);
    }
}
