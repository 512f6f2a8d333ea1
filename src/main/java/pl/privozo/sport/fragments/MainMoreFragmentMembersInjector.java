/*
 * Fills the analytics field of a MainMoreFragment from a logger provider and asks it for a logger
 * on each injection; create is a static factory for the same constructor.
 */
package pl.privozo.sport.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class MainMoreFragmentMembersInjector implements MembersInjector<MainMoreFragment> {
    private final Provider<GoogleAnalyticsLogger> eventLoggerProvider;

    public MainMoreFragmentMembersInjector(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        assert eventLoggerProvider != null;
        this.eventLoggerProvider = eventLoggerProvider;
    }

    public static MembersInjector<MainMoreFragment> create(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        return new MainMoreFragmentMembersInjector(eventLoggerProvider);
    }

    @Override
    public final void injectMembers(final MainMoreFragment mainMoreFragment) {
        // Injecting into null throws a NullPointerException with a fixed message instead of
        // failing on the field write.
        if (mainMoreFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        mainMoreFragment.analytics = this.eventLoggerProvider.get();
    }
}
