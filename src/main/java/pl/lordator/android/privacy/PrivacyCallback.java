/*
 * Lets the app show the consent form and later hide it, receiving each SDK's consent.
 */
package pl.lordator.android.privacy;

import java.util.Map;

public interface PrivacyCallback {

    void show(PrivacyFormView privacyFormView);

    void hide(PrivacyFormView privacyFormView, Map<String, Boolean> enabledSdks);
}
