/*
 * Dagger member injector for the score-table fragment. One logger provider supplies both the
 * shared fragment helper and the fragment's analytics field.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;

public final class ScoresTableFragmentMembersInjector implements MembersInjector<ScoresTableFragment> {
    private final Provider<GoogleAnalyticsLogger> provider;

    public ScoresTableFragmentMembersInjector(Provider<GoogleAnalyticsLogger> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ScoresTableFragment> create(Provider<GoogleAnalyticsLogger> provider) {
        return new ScoresTableFragmentMembersInjector(provider);
    }

    @Override
    public final void injectMembers(ScoresTableFragment scoresTableFragment) {
        // A null fragment throws before the provider is used.
        if (scoresTableFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(scoresTableFragment, this.provider);
        // This is a second get(), so whether the field holds the helper's instance depends on the
        // provider's scope.
        scoresTableFragment.analytics = this.provider.get();
    }
}
