package pl.privozo.sport.internal.utils.settings;

import pl.lordator.android.privacy.AppSdk;
import pl.privozo.sport.PrivacyConsentManager;

/**
 * Feature switches that follow the user's consents.
 */
public class AppSettings {

    private final PrivacyConsentManager consentManager;

    public AppSettings(PrivacyConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    /**
     * The coupon (Pelvatix) SDK runs only with the user's consent for it.
     */
    public boolean isPelvatixEnabled() {
        // Asked on every call, so a withdrawn consent turns the SDK off at the next check.
        return consentManager.hasConsent(AppSdk.PELVATIX);
    }
}
