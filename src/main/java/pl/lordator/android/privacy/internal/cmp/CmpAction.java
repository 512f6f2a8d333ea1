/*
 * Builds JavaScript snippets for a WebView page that hosts the consent tool. Each snippet calls a
 * window.dlApi function and passes its result back through an object named Android, using callback
 * names that match methods of CmpWebViewJavaScriptInterface. The methods only return strings;
 * running them is up to the caller.
 */
package pl.lordator.android.privacy.internal.cmp;

import pl.lordator.android.privacy.AppSdk;
import pl.lordator.android.privacy.internal.model.ConsentPurpose;

public class CmpAction {

    public static String showWelcomeScreen(){
        // A null first argument opens the default view, while showSettingsScreen passes "details".
        // The callback then tells the Java side which screen was shown.
        return "window.dlApi.showConsentTool(null, function(result) { Android.showWelcomeScreen();});";
    }

    public static String showSettingsScreen(){
        return "window.dlApi.showConsentTool(\"details\", function(result) { Android.showSettingsScreen();});";
    }

    /**
     * The vendor is single-quoted, the purpose id is unquoted and the SDK name is double-quoted.
     * For vendor v, purpose 1 and name S, the script calls hasVendorConsentByVendorName('v', 1,
     * ...). If that call throws, the catch reports false for S, so the Java side gets an answer
     * either way.
     */
    public static String getVendorConsents(AppSdk appSdk){
        StringBuilder builder = new StringBuilder();
        builder.append("try{window.dlApi.hasVendorConsentByVendorName('")
               .append(appSdk.getVendor()).append("', ").append(appSdk.getPurposeId())
               .append(", function(hasContent) { Android.getVendorConsent(\"")
               .append(appSdk.getName())
               .append("\", hasContent)})}catch(error){ Android.getVendorConsent(\"")
               .append(appSdk.getName())
               .append("\", false) };");
        return builder.toString();
    }

    public static String canShowPersonalizedAds(){
        return "window.dlApi.canBePersonalized(function(canBePersonalized) { Android.canShowPersonalizedAds(canBePersonalized);});";
    }

    public static String getConsentsData(){
        // The consents object is sent as a JSON string and parsed back in
        // CmpWebViewJavaScriptInterface.consentsData.
        return "window.dlApi.getConsents(function(error, consents) { var res = JSON.stringify(consents);    Android.consentsData(res);});";
    }

    public static String getPurposesConsent(ConsentPurpose consentPurpose){
        // The purpose number is written into the script as the callback's first argument, so each
        // result arrives tagged with its purpose.
        return "window.dlApi.hasPublisherConsent(function(result) { Android.getPurposesConsent("+consentPurpose.getPurpose()+", result);});";
    }

    public static String setAppUserId(String appUserId) {
        return "window.dlApi.setAppUserId(\"" + appUserId + "\");";
    }

}
