/*
 * Dagger members injector that sets PrivacyActivity.privacyManager from a PrivacyConsentManager
 * provider. create forwards to the constructor.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.PrivacyConsentManager;

public final class PrivacyActivityMembersInjector implements MembersInjector<PrivacyActivity> {

    private final Provider<PrivacyConsentManager> dataProvider;

    /**
     * The assert checks for a null provider only when assertions are enabled.
     */
    public PrivacyActivityMembersInjector(Provider<PrivacyConsentManager> dataProvider) {
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<PrivacyActivity> create(Provider<PrivacyConsentManager> dataProvider) {
        return new PrivacyActivityMembersInjector(dataProvider);
    }

    @Override
    public final void injectMembers(PrivacyActivity instance) {
        // Throws for a null activity before get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.privacyManager = dataProvider.get();
    }
}
