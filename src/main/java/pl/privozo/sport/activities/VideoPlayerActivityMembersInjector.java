/*
 * Dagger members injector for VideoPlayerActivity. It sets analyticsLogger from a
 * GoogleAnalyticsLogger provider and playerLauncher from a PlayerLauncher provider. create
 * forwards both providers to the constructor unchanged.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.utils.PlayerLauncher;

public final class VideoPlayerActivityMembersInjector implements MembersInjector<VideoPlayerActivity> {

    private final Provider<GoogleAnalyticsLogger> configProvider;

    private final Provider<PlayerLauncher> settingsProvider;

    /**
     * The names are misleading: configProvider yields the analytics logger and settingsProvider
     * the PlayerLauncher. The asserts apply only when assertions are enabled.
     */
    public VideoPlayerActivityMembersInjector(Provider<GoogleAnalyticsLogger> configProvider, Provider<PlayerLauncher> settingsProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<VideoPlayerActivity> create(Provider<GoogleAnalyticsLogger> configProvider, Provider<PlayerLauncher> settingsProvider) {
        return new VideoPlayerActivityMembersInjector(configProvider, settingsProvider);
    }

    @Override
    public final void injectMembers(VideoPlayerActivity instance) {
        // A null player activity throws before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The logger is injected before the launcher, with one get() per field on each call.
        instance.analyticsLogger = configProvider.get();
        instance.playerLauncher = settingsProvider.get();
    }
}
