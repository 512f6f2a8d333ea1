/*
 * Dagger member injector for the video settings fragment. It only assigns the analytics field from
 * its single logger provider and does not call the shared fragment helper that most other fragment
 * injectors here use.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class VideoSettingsFragmentMembersInjector implements MembersInjector<VideoSettingsFragment> {
    private final Provider<GoogleAnalyticsLogger> provider;

    public VideoSettingsFragmentMembersInjector(Provider<GoogleAnalyticsLogger> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<VideoSettingsFragment> create(Provider<GoogleAnalyticsLogger> provider) {
        return new VideoSettingsFragmentMembersInjector(provider);
    }

    @Override
    public final void injectMembers(VideoSettingsFragment videoSettingsFragment) {
        // A null fragment throws before the provider is used.
        if (videoSettingsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        videoSettingsFragment.analytics = this.provider.get();
    }
}
