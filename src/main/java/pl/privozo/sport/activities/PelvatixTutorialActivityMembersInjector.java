/*
 * Built through the static create method or the constructor, both taking one GoogleAnalyticsLogger
 * provider.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

/**
 * Dagger injector that sets the analytics logger on PelvatixTutorialActivity.
 */
public final class PelvatixTutorialActivityMembersInjector implements MembersInjector<PelvatixTutorialActivity> {

    private final Provider<GoogleAnalyticsLogger> settingsProvider;

    /**
     * The null check is an assert, active only with assertions enabled.
     */
    public PelvatixTutorialActivityMembersInjector(Provider<GoogleAnalyticsLogger> settingsProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<PelvatixTutorialActivity> create(Provider<GoogleAnalyticsLogger> settingsProvider) {
        return new PelvatixTutorialActivityMembersInjector(settingsProvider);
    }

    @Override
    public final void injectMembers(PelvatixTutorialActivity instance) {
        // Rejects a null tutorial activity before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get() call is made on each injection.
        instance.analyticsLogger = settingsProvider.get();
    }
}
