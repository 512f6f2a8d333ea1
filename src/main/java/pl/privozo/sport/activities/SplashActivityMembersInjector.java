/*
 * Dagger members injector for SplashActivity. It fills launchTracker from an AnalyticsTracker
 * provider and consentManager from a PrivacyConsentManager provider. create forwards to the
 * constructor with the same argument order.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {

    private final Provider<AnalyticsTracker> configProvider;

    private final Provider<PrivacyConsentManager> dataProvider;

    /**
     * configProvider supplies the tracker and dataProvider the consent manager. The asserts run
     * only with assertions enabled.
     */
    public SplashActivityMembersInjector(Provider<AnalyticsTracker> configProvider, Provider<PrivacyConsentManager> dataProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<AnalyticsTracker> configProvider, Provider<PrivacyConsentManager> dataProvider) {
        return new SplashActivityMembersInjector(configProvider, dataProvider);
    }

    @Override
    public final void injectMembers(SplashActivity instance) {
        // A null splash instance throws before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.launchTracker = configProvider.get();
        instance.consentManager = dataProvider.get();
    }
}
