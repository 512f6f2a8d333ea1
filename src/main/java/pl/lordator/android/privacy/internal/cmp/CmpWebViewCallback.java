/*
 * Receives on the Java side each result the page sends through CmpWebViewJavaScriptInterface, one
 * method per bridge call. consentsData arrives already parsed into ConsentData.
 */
package pl.lordator.android.privacy.internal.cmp;

import pl.lordator.android.privacy.internal.ConsentData;

public interface CmpWebViewCallback {
    void isLoaded();
    void cmpReady();
    void submit();
    void error(String error);
    void showWelcomeScreen();
    void showSettingsScreen();
    void getVendorConsent(String appSdkName, boolean enabled);
    void shouldShowConsentsForm();
    void canShowPersonalizedAds(boolean enabled);
    void consentsData(ConsentData consentData);
    void getPurposesConsent(int purposeId, boolean enabled);
}
