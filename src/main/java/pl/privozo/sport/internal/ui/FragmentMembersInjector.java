/*
 * Members injector that fills a BaseFragment's fragmentComponent field with a
 * GoogleAnalyticsLogger taken from the provider on each injection. create builds an injector;
 * injectEventLogger does the same assignment for a given provider without the null check.
 */
package pl.privozo.sport.internal.ui;

import javax.inject.Provider;

import dagger.MembersInjector;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class FragmentMembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<GoogleAnalyticsLogger> eventLoggerProvider;
    
    public FragmentMembersInjector(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        super();
        // Checked only when assertions are enabled; otherwise a null provider fails later, in
        // injectMembers.
        assert eventLoggerProvider != null;
        this.eventLoggerProvider = eventLoggerProvider;
    }

    public static MembersInjector<BaseFragment> create(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        return new FragmentMembersInjector(eventLoggerProvider);
    }

    @Override
    public final void injectMembers(final BaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.fragmentComponent = this.eventLoggerProvider.get();
    }

    public static void injectEventLogger(final BaseFragment instance, final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        instance.fragmentComponent = eventLoggerProvider.get();
    }
}
