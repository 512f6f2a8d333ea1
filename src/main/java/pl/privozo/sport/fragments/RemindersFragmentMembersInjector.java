/*
 * Dagger member injector for the reminders fragment. One logger provider supplies both the shared
 * fragment helper and the fragment's analyticsLogger field, which the reminder dialog callbacks
 * log through.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;

public final class RemindersFragmentMembersInjector implements MembersInjector<RemindersFragment> {
    private final Provider<GoogleAnalyticsLogger> provider;

    public RemindersFragmentMembersInjector(Provider<GoogleAnalyticsLogger> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<RemindersFragment> create(Provider<GoogleAnalyticsLogger> provider) {
        return new RemindersFragmentMembersInjector(provider);
    }

    @Override
    public final void injectMembers(RemindersFragment remindersFragment) {
        // A null fragment throws before the provider is used.
        if (remindersFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(remindersFragment, this.provider);
        // This second get() may or may not return the helper's instance, depending on the
        // provider's scope.
        remindersFragment.analyticsLogger = this.provider.get();
    }
}
