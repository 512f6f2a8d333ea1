/*
 * Lets an implementer follow WebView page loads, from start to finish, and any resource errors.
 */
package pl.lordator.android.privacy.internal.cmp;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

public interface CmpWebViewClientCallback {
    void onPageFinished(String url);
    void onPageStarted(String url);

    void onReceivedError(WebResourceRequest request, WebResourceError error);
}
