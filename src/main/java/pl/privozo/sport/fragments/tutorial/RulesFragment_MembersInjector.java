/*
 * Fills RulesFragment's analytics logger from a provider given at creation. create and the
 * constructor only store the provider; the logger is fetched when injectMembers runs.
 */
package pl.privozo.sport.fragments.tutorial;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class RulesFragment_MembersInjector implements MembersInjector<RulesFragment> {
    private final Provider<GoogleAnalyticsLogger> analyticsTrackerProvider;

    public RulesFragment_MembersInjector(Provider<GoogleAnalyticsLogger>
                                                 analyticsTrackerProvider) {
        // The check runs only when assertions are enabled.
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<RulesFragment> create(Provider<GoogleAnalyticsLogger>
                                                              analyticsTrackerProvider) {
        return new RulesFragment_MembersInjector(analyticsTrackerProvider);
    }

    @Override
    public final void injectMembers(RulesFragment instance) {
        // A null target fails before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analyticsTracker = analyticsTrackerProvider.get();
    }
}
