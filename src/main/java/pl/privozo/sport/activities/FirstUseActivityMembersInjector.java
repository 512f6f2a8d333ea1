/*
 * Dagger members injector that sets FirstUseActivity.analyticsLogger from a single
 * GoogleAnalyticsLogger provider. It is built through create or the constructor.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class FirstUseActivityMembersInjector implements MembersInjector<FirstUseActivity> {

    private final Provider<GoogleAnalyticsLogger> settingsProvider;

    /**
     * The null check is an assert, so it only fires with assertions enabled; otherwise a null
     * provider fails later, in injectMembers.
     */
    public FirstUseActivityMembersInjector(Provider<GoogleAnalyticsLogger> settingsProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<FirstUseActivity> create(Provider<GoogleAnalyticsLogger> settingsProvider) {
        return new FirstUseActivityMembersInjector(settingsProvider);
    }

    @Override
    public final void injectMembers(FirstUseActivity instance) {
        // Rejects a null target before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analyticsLogger = settingsProvider.get();
    }
}
