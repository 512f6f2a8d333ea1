/*
 * When the user confirms the reload dialog, shows the web view again and reloads the fragment's
 * live blog URL. This undoes the hiding done after a main-frame load error.
 */
package pl.privozo.sport.fragments;

import android.view.View;
import pl.privozo.sport.internal.ui.ConfirmCallback;

final class LiveArticleReloadDialogListener
    implements ConfirmCallback
{

    final LiveArticleWebViewClient webViewClient;

    LiveArticleReloadDialogListener(LiveArticleWebViewClient livearticlewebviewclient)
    {
        super();
        webViewClient = livearticlewebviewclient;
    }

    @Override
    public final void onConfirmClick()
    {
        webViewClient.webView.setVisibility(View.VISIBLE);
        webViewClient.webView.loadUrl(webViewClient.fragment.liveBlogUrl);
    }
}
