/*
 * Dagger member injector for the main scores fragment. The logger provider feeds both the shared
 * fragment helper and the fragment's own logger field, while the tracker and consent-manager
 * providers fill the two remaining fields.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class MainScoresFragmentMembersInjector implements MembersInjector<MainScoresFragment> {
    private final Provider<GoogleAnalyticsLogger> loggerProvider;
    private final Provider<AnalyticsTracker> sessionProvider;
    private final Provider<PrivacyConsentManager> apiProvider;

    public MainScoresFragmentMembersInjector(Provider<GoogleAnalyticsLogger> loggerProvider, Provider<AnalyticsTracker> sessionProvider, Provider<PrivacyConsentManager> apiProvider) {
        // Each assert checks a provider only when assertions are enabled; otherwise a null
        // provider fails during injection.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<MainScoresFragment> create(Provider<GoogleAnalyticsLogger> loggerProvider, Provider<AnalyticsTracker> sessionProvider, Provider<PrivacyConsentManager> apiProvider) {
        return new MainScoresFragmentMembersInjector(loggerProvider, sessionProvider, apiProvider);
    }

    @Override
    public final void injectMembers(MainScoresFragment mainScoresFragment) {
        // A null target throws before any provider is called.
        if (mainScoresFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(mainScoresFragment, this.loggerProvider);
        // The field named analytics receives the AnalyticsTracker, not the logger; the logger goes
        // into analyticsLogger below.
        mainScoresFragment.analytics = this.sessionProvider.get();
        // The logger provider is queried a second time here, so whether this is the same instance
        // the helper received depends on the provider's scope.
        mainScoresFragment.analyticsLogger = this.loggerProvider.get();
        mainScoresFragment.consentProvider = this.apiProvider.get();
    }
}
