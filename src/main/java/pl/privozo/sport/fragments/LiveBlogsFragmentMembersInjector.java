/*
 * Fills a LiveBlogsFragment from two providers. The event logger goes through the shared fragment
 * injector helper, and the consent manager provider fills the sportService field. create and the
 * constructor only keep both providers.
 */
package pl.privozo.sport.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;

public final class LiveBlogsFragmentMembersInjector implements MembersInjector<LiveBlogsFragment> {
    private final Provider<PrivacyConsentManager> appProvider;
    private final Provider<GoogleAnalyticsLogger> eventLoggerProvider;

    /**
     * Providers arrive with the logger first and the consent manager second, matching create;
     * because their types differ, a swapped call does not compile.
     */
    public LiveBlogsFragmentMembersInjector(final Provider<GoogleAnalyticsLogger> eventLoggerProvider, final Provider<PrivacyConsentManager> appProvider) {
        assert eventLoggerProvider != null;
        this.eventLoggerProvider = eventLoggerProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    public static MembersInjector<LiveBlogsFragment> create(final Provider<GoogleAnalyticsLogger> eventLoggerProvider, final Provider<PrivacyConsentManager> appProvider) {
        return new LiveBlogsFragmentMembersInjector(eventLoggerProvider, appProvider);
    }

    @Override
    public final void injectMembers(final LiveBlogsFragment liveBlogsFragment) {
        // A null fragment fails here with a NullPointerException before any field is touched.
        if (liveBlogsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(liveBlogsFragment, this.eventLoggerProvider);
        liveBlogsFragment.sportService = this.appProvider.get();
    }
}
