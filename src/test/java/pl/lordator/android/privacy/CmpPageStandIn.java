package pl.lordator.android.privacy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import pl.lordator.android.privacy.internal.cmp.CmpWebViewJavaScriptInterface;

/**
 * Test stand-in for the consent (CMP) page. Robolectric's WebView runs no script, so this plays the
 * page's part: it reads each script the app runs in the WebView and answers through the app's
 * "Android" JavaScript interface, on a bridge thread as a WebView does, with the consents the user
 * gave on the page.
 */
final class CmpPageStandIn {

    private static final Pattern VENDOR = Pattern.compile(
            "hasVendorConsentByVendorName\\('([^']*)'.*?Android\\.getVendorConsent\\(\"([^\"]*)\"");
    private static final Pattern PURPOSE = Pattern.compile("Android\\.getPurposesConsent\\((\\d+)");

    private final WebView webView;
    private final ShadowWebView shadow;
    private final ExecutorService bridgeThread = Executors.newSingleThreadExecutor();
    private final Map<String, Boolean> vendorConsents = new HashMap<>();
    private boolean personalizedAds;
    private boolean publisherConsent;
    private String consents = "{}";
    private String lastScript;

    CmpPageStandIn(WebView webView) {
        this.webView = webView;
        this.shadow = shadowOf(webView);
    }

    CmpPageStandIn vendor(String vendor, boolean consent) {
        vendorConsents.put(vendor, consent);
        return this;
    }

    CmpPageStandIn choices(boolean personalizedAds, boolean publisherConsent, String pub, String adp, String eu) {
        this.personalizedAds = personalizedAds;
        this.publisherConsent = publisherConsent;
        this.consents = "{\"pubConsent\":\"" + pub + "\",\"adpConsent\":\"" + adp + "\",\"euConsent\":\"" + eu + "\"}";
        return this;
    }

    String loadedUrl() {
        return shadow.getLastLoadedUrl();
    }

    /**
     * The page has loaded; it answers the app from then on.
     */
    void finishLoading() {
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebViewClient().onPageFinished(webView, url);
        pump();
    }

    /**
     * The user pressed the page's submit button.
     */
    void submit() {
        bridge(page -> page.eventOnSubmit());
        pump();
    }

    /**
     * Runs what is due on the main thread, answering each script the app runs in the WebView.
     */
    void pump() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            String script = shadow.getLastEvaluatedJavascript();
            if (script != null && script != lastScript) {
                lastScript = script;
                answer(script);
            }
            if (looper.isIdle()) {
                return;
            }
            looper.runOneTask();
        }
    }

    private void answer(String script) {
        Matcher vendor = VENDOR.matcher(script);
        Matcher purpose = PURPOSE.matcher(script);
        if (script.contains("window.__cmp('addEventListener'")) {
            bridge(page -> {
                page.eventIsLoaded();
                page.eventCmpReady();
            });
        } else if (script.contains("Android.showWelcomeScreen")) {
            bridge(CmpWebViewJavaScriptInterface::showWelcomeScreen);
        } else if (script.contains("Android.showSettingsScreen")) {
            bridge(CmpWebViewJavaScriptInterface::showSettingsScreen);
        } else if (vendor.find()) {
            boolean consent = vendorConsents.getOrDefault(vendor.group(1), false);
            bridge(page -> page.getVendorConsent(vendor.group(2), consent));
        } else if (script.contains("canBePersonalized")) {
            bridge(page -> page.canShowPersonalizedAds(personalizedAds));
        } else if (script.contains("getConsents")) {
            bridge(page -> page.consentsData(consents));
        } else if (purpose.find()) {
            bridge(page -> page.getPurposesConsent(Integer.parseInt(purpose.group(1)), publisherConsent));
        }
    }

    private interface PageCall {
        void call(CmpWebViewJavaScriptInterface page);
    }

    private void bridge(PageCall call) {
        CmpWebViewJavaScriptInterface page = (CmpWebViewJavaScriptInterface) shadow.getJavascriptInterface("Android");
        try {
            bridgeThread.submit(() -> call.call(page)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
