/*
 * The logger provider serves both the shared fragment injector helper and the analytics field. The
 * AppSettings provider fills featureToggles, which the tutorial click listener checks before it
 * opens the tutorial. The constructor keeps both providers, and both must be non-null.
 */
package pl.privozo.sport.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;
import pl.privozo.sport.internal.utils.settings.AppSettings;

/**
 * Fills the logger and the settings fields of a PelvatixFeedFragment.
 */
public final class PelvatixFeedFragmentMembersInjector implements MembersInjector<PelvatixFeedFragment> {
    private final Provider<GoogleAnalyticsLogger> eventLoggerProvider;
    private final Provider<AppSettings> utilsProvider;

    public PelvatixFeedFragmentMembersInjector(final Provider<GoogleAnalyticsLogger> eventLoggerProvider, final Provider<AppSettings> utilsProvider) {
        assert eventLoggerProvider != null;
        this.eventLoggerProvider = eventLoggerProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static MembersInjector<PelvatixFeedFragment> create(final Provider<GoogleAnalyticsLogger> eventLoggerProvider, final Provider<AppSettings> utilsProvider) {
        return new PelvatixFeedFragmentMembersInjector(eventLoggerProvider, utilsProvider);
    }

    @Override
    public final void injectMembers(final PelvatixFeedFragment pelvatixFeedFragment) {
        // Null input fails fast with a NullPointerException, so no field is left half-set.
        if (pelvatixFeedFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(pelvatixFeedFragment, this.eventLoggerProvider);
        pelvatixFeedFragment.analytics = this.eventLoggerProvider.get();
        // featureToggles must be set before any tutorial click, since
        // PelvatixTutorialClickListener calls isPelvatixEnabled on it.
        pelvatixFeedFragment.featureToggles = this.utilsProvider.get();
    }
}
