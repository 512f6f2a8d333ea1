/*
 * Fills the analytics field of a FavouriteFragment from a logger provider. create and the
 * constructor only keep the provider, and injectMembers asks it for a logger on every call.
 */
package pl.privozo.sport.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class FavouriteFragmentMembersInjector implements MembersInjector<FavouriteFragment> {
    private final Provider<GoogleAnalyticsLogger> eventLoggerProvider;

    public FavouriteFragmentMembersInjector(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        assert eventLoggerProvider != null;
        this.eventLoggerProvider = eventLoggerProvider;
    }

    public static MembersInjector<FavouriteFragment> create(final Provider<GoogleAnalyticsLogger> eventLoggerProvider) {
        return new FavouriteFragmentMembersInjector(eventLoggerProvider);
    }

    @Override
    public final void injectMembers(final FavouriteFragment favouriteFragment) {
        // A null target fails at once with a NullPointerException instead of failing later on the
        // field write.
        if (favouriteFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        favouriteFragment.analytics = this.eventLoggerProvider.get();
    }
}
