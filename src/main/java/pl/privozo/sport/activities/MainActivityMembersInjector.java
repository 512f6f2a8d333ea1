/*
 * Fills MainActivity's two injected fields from Dagger providers: create wraps the two providers
 * and injectMembers pulls one value from each provider on every call.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

    private final Provider<AnalyticsTracker> launchTrackerProvider;

    private final Provider<GoogleAnalyticsLogger> analyticsLoggerProvider;

    public MainActivityMembersInjector(Provider<AnalyticsTracker> launchTrackerProvider, Provider<GoogleAnalyticsLogger> analyticsLoggerProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and the first injectMembers call throws a NullPointerException on get().
        assert(launchTrackerProvider != null);
        this.launchTrackerProvider = launchTrackerProvider;
        assert(analyticsLoggerProvider != null);
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<AnalyticsTracker> launchTrackerProvider, Provider<GoogleAnalyticsLogger> analyticsLoggerProvider) {
        return new MainActivityMembersInjector(launchTrackerProvider, analyticsLoggerProvider);
    }

    public final void injectMembers(MainActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The analytics field takes the AnalyticsTracker provider's value and analyticsTracker
            // takes the GoogleAnalyticsLogger provider's value; each call asks the providers
            // again, so whether activities share one instance depends on how the providers are
            // scoped.
            instance.analytics = this.launchTrackerProvider.get();
            instance.analyticsTracker = this.analyticsLoggerProvider.get();
        }
    }
}
