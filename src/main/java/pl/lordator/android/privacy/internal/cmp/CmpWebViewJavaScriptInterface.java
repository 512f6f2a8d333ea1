/*
 * Bridge whose @JavascriptInterface methods page script can call. Each one forwards to the
 * CmpWebViewCallback given at construction; only consentsData parses its input first. By Android's
 * WebView rules, these methods run on a WebView background thread rather than the main thread, so
 * callback implementations receive calls on that thread.
 */
package pl.lordator.android.privacy.internal.cmp;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import pl.lordator.android.privacy.internal.ConsentData;

public class CmpWebViewJavaScriptInterface {
    /**
     * Log tag.
     */
    private final String FLOW = CmpWebViewJavaScriptInterface.class.getSimpleName();

    private CmpWebViewCallback webViewCallback;

    /**
     * The constructor is package-private, so only code in this package can create the bridge.
     */
    CmpWebViewJavaScriptInterface(CmpWebViewCallback callback) {
        webViewCallback = callback;
    }

    @JavascriptInterface
    public void eventIsLoaded() {
        webViewCallback.isLoaded();
    }

    @JavascriptInterface
    public void eventCmpReady() {
        webViewCallback.cmpReady();
    }

    @JavascriptInterface
    public void eventOnSubmit() {
        webViewCallback.submit();
    }

    @JavascriptInterface
    public void eventError(String error){ webViewCallback.error(error);}

    @JavascriptInterface
    public void showWelcomeScreen(){
        webViewCallback.showWelcomeScreen();
    }

    @JavascriptInterface
    public void showSettingsScreen(){
        webViewCallback.showSettingsScreen();
    }

    @JavascriptInterface
    public void getVendorConsent(String appSdkName,boolean enabled){
        webViewCallback.getVendorConsent(appSdkName, enabled);
    }

    @JavascriptInterface
    public void shouldShowConsentsForm(){
        webViewCallback.shouldShowConsentsForm();
    }

    @JavascriptInterface
    public void canShowPersonalizedAds(boolean enabled){
        webViewCallback.canShowPersonalizedAds(enabled);
    }


    /**
     * Expects the JSON string made by CmpAction.getConsentsData.
     */
    @JavascriptInterface
    public void consentsData(String consent){
        try {
            // getString throws JSONException when any of the three keys is missing. For example,
            // {"pubConsent":"a","adpConsent":"b"} lacks euConsent and so goes to the catch branch.
            JSONObject jsonRes = new JSONObject(consent);
            ConsentData consentData = new ConsentData(
                    jsonRes.getString("pubConsent"),
                    jsonRes.getString("adpConsent"),
                    jsonRes.getString("euConsent")
            );
            webViewCallback.consentsData(consentData);
        } catch (JSONException exe) {
            // On any parse failure the callback still runs, with all three values null, so code
            // waiting for consents always gets a reply.
            webViewCallback.consentsData(new ConsentData(null,null,null));
            Log.e(FLOW,"Wrong parsing values in consentsData"+exe.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    public void getPurposesConsent(int purposeId, boolean enabled){
        webViewCallback.getPurposesConsent(purposeId, enabled);
    }
}
