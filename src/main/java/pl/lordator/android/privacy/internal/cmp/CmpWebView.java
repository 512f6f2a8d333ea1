package pl.lordator.android.privacy.internal.cmp;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URL;

/**
 * The WebView that shows the consent (CMP) page. The page talks back through the JavaScript
 * interface "Android"; actions for the page are scripts run in it.
 */
public class CmpWebView {

    private final WebView webView;
    private URL cmpHost;
    private String brandingParam;
    /**
     * Only ever goes from false to true; nothing here resets it for a new load.
     */
    private boolean cmpReady;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CmpWebView(final WebView webView, final CmpWebViewClientCallback clientCallback,
                      final CmpWebViewCallback callback, final String userAgent) {
        this.webView = webView;
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The WebView's default agent is kept, and the given token is appended after a space.
        settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        // setAcceptThirdPartyCookies exists only from API 21. Earlier WebViews take third-party
        // cookies through the app-wide CookieManager setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                clientCallback.onPageStarted(url);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                clientCallback.onPageFinished(url);
            }

            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                clientCallback.onReceivedError(request, error);
            }
        });
        // Added before the first load: an interface added later only shows up after a reload.
        webView.addJavascriptInterface(new CmpWebViewJavaScriptInterface(callback), "Android");
    }

    public void setCmpHost(final URL cmpHost) {
        this.cmpHost = cmpHost;
    }

    public void setBrandingParam(final String brandingParam) {
        this.brandingParam = brandingParam;
    }

    public void load() {
        // setCmpHost must be called before load, or cmpHost.toString() throws a
        // NullPointerException. With a branding param, "?site=<param>" is appended, and
        // Uri.Builder encodes the value.
        final Uri.Builder url = Uri.parse(cmpHost.toString()).buildUpon();
        if (brandingParam != null) {
            url.appendQueryParameter("site", brandingParam);
        }
        webView.loadUrl(url.build().toString());
    }

    /**
     * Registers the page's CMP event listeners, which report to the "Android" interface.
     */
    public void attachJavaScriptInterface() {
        // Unlike performAction this is not posted, so call it on the WebView's thread.
        webView.evaluateJavascript(CmpEventListenerScript.get(), null);
    }

    public boolean isCmpReady() {
        return cmpReady;
    }

    public void setCmpReady() {
        cmpReady = true;
    }

    /**
     * Runs the script on the WebView's thread; the page's answers may call this from the
     * JavaScript bridge thread.
     */
    public void performAction(final String script) {
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    public void setVisibility(final int visibility) {
        webView.setVisibility(visibility);
    }
}
