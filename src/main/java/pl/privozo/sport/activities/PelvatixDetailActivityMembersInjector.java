/*
 * Built through the static create method or the constructor, both taking a single
 * GoogleAnalyticsLogger provider.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

/**
 * Dagger injector that sets the analytics logger on PelvatixDetailActivity.
 */
public final class PelvatixDetailActivityMembersInjector implements MembersInjector<PelvatixDetailActivity> {

    private final Provider<GoogleAnalyticsLogger> settingsProvider;

    /**
     * The assert rejects a null provider only when assertions are enabled.
     */
    public PelvatixDetailActivityMembersInjector(Provider<GoogleAnalyticsLogger> settingsProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<PelvatixDetailActivity> create(Provider<GoogleAnalyticsLogger> settingsProvider) {
        return new PelvatixDetailActivityMembersInjector(settingsProvider);
    }

    @Override
    public final void injectMembers(PelvatixDetailActivity instance) {
        // A null activity throws before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on every injection; whether the logger is shared depends on the provider's
        // binding.
        instance.analyticsLogger = settingsProvider.get();
    }
}
