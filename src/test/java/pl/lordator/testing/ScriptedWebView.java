package pl.lordator.testing;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import standin.consent.ConsentPageScript;
import standin.consent.ConsentServer;

/**
 * Host shadow that plays the WebView's engine for the consent page, whose script has a stand-in
 * (standin.consent): loadUrl fetches the page through the stand-in proxy on a network thread, then
 * reports its start, its error (an HTTP error status or no answer) and its finish to the
 * WebViewClient on the main thread, and each script evaluated in a loaded page runs in the page's
 * ConsentPageScript. Robolectric's WebView runs no script; other pages stay as it keeps them.
 */
@Implements(WebView.class)
public class ScriptedWebView extends ShadowWebView {

    /**
     * The real WebView, passed to the client callbacks as the view that loaded the page.
     */
    @RealObject
    private WebView webView;
    private volatile ConsentPageScript page;

    /** The page shown, as the user sees it; null until a consent page has loaded. */
    public ConsentPageScript page() {
        return page;
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        // Every load drops the previous page, so a script evaluated before the new page finishes
        // does not run in the old one.
        page = null;
        // Only URLs starting with the consent page address are fetched. Any other URL is only
        // recorded by the base shadow.
        if (!url.startsWith(ConsentServer.PAGE)) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // The answer reaches the client only through the main looper, so a test has to idle that
        // looper to see the page load.
        new Thread(() -> {
            int status;
            try {
                status = ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
            } catch (IOException e) {
                // With no answer at all, -1 is used, which is reported below as a connection
                // error.
                status = -1;
            }
            // A copy is needed because status is assigned in both try and catch and so cannot be
            // captured by the lambda.
            int answer = status;
            main.post(() -> finish(url, answer));
        }, "WebView network").start();
    }

    private void finish(String url, int status) {
        // If no client was set, a default one takes the callbacks, so the load still completes.
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // The order is start, then at most one error, then finish. Finish comes even after an
        // error, as in a real WebView.
        client.onPageStarted(webView, url, null);
        if (status < 0) {
            client.onReceivedError(webView, request, new WebResourceError() {
                public int getErrorCode() {
                    return WebViewClient.ERROR_CONNECT;
                }

                public CharSequence getDescription() {
                    return "net::ERR_CONNECTION_CLOSED";
                }
            });
        } else if (status >= 400) {
            client.onReceivedHttpError(webView, request,
                    new WebResourceResponse("text/html", "utf-8", status, "Error", Collections.emptyMap(), null));
        } else {
            // A page exists only after an answer below 400, so page() stays null after either kind
            // of error.
            page = new ConsentPageScript(this::getJavascriptInterface);
        }
        client.onPageFinished(webView, url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        // Scripts evaluated while no consent page is loaded are only recorded by the base shadow.
        if (page != null) {
            page.run(script);
        }
    }
}
