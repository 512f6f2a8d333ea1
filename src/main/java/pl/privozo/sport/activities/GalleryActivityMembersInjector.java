/*
 * Dagger members injector that sets GalleryActivity.analytics from one GoogleAnalyticsLogger
 * provider. It is created through create or the constructor.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class GalleryActivityMembersInjector implements MembersInjector<GalleryActivity> {

    private final Provider<GoogleAnalyticsLogger> settingsProvider;

    /**
     * The assert guards against a null provider only when assertions are enabled.
     */
    public GalleryActivityMembersInjector(Provider<GoogleAnalyticsLogger> settingsProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<GalleryActivity> create(Provider<GoogleAnalyticsLogger> settingsProvider) {
        return new GalleryActivityMembersInjector(settingsProvider);
    }

    @Override
    public final void injectMembers(GalleryActivity instance) {
        // A null gallery instance raises NullPointerException before get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = settingsProvider.get();
    }
}
