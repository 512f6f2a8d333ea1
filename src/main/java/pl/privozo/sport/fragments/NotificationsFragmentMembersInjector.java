/*
 * Dagger member injector for the notifications fragment. Unlike most injectors here, it skips the
 * shared fragment helper and only assigns the analyticsLogger field from its single provider.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class NotificationsFragmentMembersInjector implements MembersInjector<NotificationsFragment> {
    private final Provider<GoogleAnalyticsLogger> provider;

    public NotificationsFragmentMembersInjector(Provider<GoogleAnalyticsLogger> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<NotificationsFragment> create(Provider<GoogleAnalyticsLogger> provider) {
        return new NotificationsFragmentMembersInjector(provider);
    }

    @Override
    public final void injectMembers(NotificationsFragment notificationsFragment) {
        // A null fragment throws before the provider is used.
        if (notificationsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        notificationsFragment.analyticsLogger = this.provider.get();
    }
}
