/*
 * Fills a MainLiveFragment from three providers: the event logger, an AnalyticsTracker stored as
 * actionTimer, and the consent manager stored as consentProvider. The logger provider is used
 * twice, once through the shared fragment injector helper and once for the analytics field, so it
 * is asked for a logger two times per injection.
 */
package pl.privozo.sport.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class MainLiveFragmentMembersInjector implements MembersInjector<MainLiveFragment> {
    private final Provider<PrivacyConsentManager> appProvider;
    private final Provider<AnalyticsTracker> configProvider;
    private final Provider<GoogleAnalyticsLogger> eventLoggerProvider;

    /**
     * Parameters come in the order logger, tracker, consent manager, the same order as in create.
     */
    public MainLiveFragmentMembersInjector(final Provider<GoogleAnalyticsLogger> eventLoggerProvider, final Provider<AnalyticsTracker> configProvider, final Provider<PrivacyConsentManager> appProvider) {
        assert eventLoggerProvider != null;
        this.eventLoggerProvider = eventLoggerProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    public static MembersInjector<MainLiveFragment> create(final Provider<GoogleAnalyticsLogger> eventLoggerProvider, final Provider<AnalyticsTracker> configProvider, final Provider<PrivacyConsentManager> appProvider) {
        return new MainLiveFragmentMembersInjector(eventLoggerProvider, configProvider, appProvider);
    }

    @Override
    public final void injectMembers(final MainLiveFragment mainLiveFragment) {
        // A null target fails at once, before any provider is asked.
        if (mainLiveFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(mainLiveFragment, this.eventLoggerProvider);
        // actionTimer must be set before the live list response arrives, since that response
        // listener calls stopActionTime on it.
        mainLiveFragment.actionTimer = this.configProvider.get();
        mainLiveFragment.analytics = this.eventLoggerProvider.get();
        mainLiveFragment.consentProvider = this.appProvider.get();
    }
}
