/*
 * Dagger member injector for the about-app fragment. Its one analytics-logger provider is first
 * handed to the shared fragment injector helper, and is then queried again to fill the fragment's
 * analytics field directly.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;

public final class AboutAppFragmentMembersInjector implements MembersInjector<AboutAppFragment> {
    private final Provider<GoogleAnalyticsLogger> provider;

    public AboutAppFragmentMembersInjector(Provider<GoogleAnalyticsLogger> provider) {
        // The assert only runs when assertions are enabled; otherwise a null provider surfaces
        // later as a NullPointerException from get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AboutAppFragment> create(Provider<GoogleAnalyticsLogger> provider) {
        return new AboutAppFragmentMembersInjector(provider);
    }

    @Override
    public final void injectMembers(AboutAppFragment aboutAppFragment) {
        if (aboutAppFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(aboutAppFragment, this.provider);
        // This is a second get() on the provider, so whether the field holds the same logger the
        // helper used depends on the provider's scope.
        aboutAppFragment.analytics = this.provider.get();
    }
}
