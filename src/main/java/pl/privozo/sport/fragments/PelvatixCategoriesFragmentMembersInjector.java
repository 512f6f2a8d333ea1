/*
 * The single logger provider feeds two places, the shared fragment injector helper and the
 * fragment's own analytics field, so one injection asks the provider twice. create and the
 * constructor only store the provider, which must be non-null.
 */
package pl.privozo.sport.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;

/**
 * Fills the injected fields of a PelvatixCategoriesFragment from one logger provider.
 */
public final class PelvatixCategoriesFragmentMembersInjector implements MembersInjector<PelvatixCategoriesFragment> {
    private final Provider<GoogleAnalyticsLogger> eventLoggerProvider;

    public PelvatixCategoriesFragmentMembersInjector(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        assert eventLoggerProvider != null;
        this.eventLoggerProvider = eventLoggerProvider;
    }

    public static MembersInjector<PelvatixCategoriesFragment> create(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        return new PelvatixCategoriesFragmentMembersInjector(eventLoggerProvider);
    }

    @Override
    public final void injectMembers(final PelvatixCategoriesFragment pelvatixCategoriesFragment) {
        // A null fragment throws a NullPointerException before the provider is asked for anything.
        if (pelvatixCategoriesFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(pelvatixCategoriesFragment, this.eventLoggerProvider);
        // Whether this logger is the same object the helper stored depends on how the provider is
        // scoped.
        pelvatixCategoriesFragment.analytics = this.eventLoggerProvider.get();
    }
}
