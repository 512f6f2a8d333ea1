/*
 * Dagger members injector that assigns SportApplication's three @Inject fields. injectMembers
 * calls get on each provider, in the order AnalyticsTracker, PrivacyConsentManager, AppSettings.
 */
package pl.privozo.sport;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.internal.utils.settings.AppSettings;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class SportApplication_MembersInjector implements MembersInjector<SportApplication> {
  private final Provider<AnalyticsTracker> settingsProvider;

  private final Provider<PrivacyConsentManager> privacyProvider;

  private final Provider<AppSettings> analyticsLoggerProvider;

  public SportApplication_MembersInjector(
      Provider<AnalyticsTracker> settingsProvider,
      Provider<PrivacyConsentManager> privacyProvider,
      Provider<AppSettings> analyticsLoggerProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert privacyProvider != null;
    this.privacyProvider = privacyProvider;
    assert analyticsLoggerProvider != null;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public void injectMembers(SportApplication instance) {
    // Fails fast with a message instead of dereferencing null on the first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The AnalyticsTracker provider feeds appSettings, and the AppSettings provider feeds
    // featureToggles.
    instance.appSettings = settingsProvider.get();
    instance.privacyManager = privacyProvider.get();
    instance.featureToggles = analyticsLoggerProvider.get();
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static MembersInjector<SportApplication> create(
      Provider<AnalyticsTracker> settingsProvider,
      Provider<PrivacyConsentManager> privacyProvider,
      Provider<AppSettings> analyticsLoggerProvider) {
    return new SportApplication_MembersInjector(settingsProvider, privacyProvider, analyticsLoggerProvider);
  }
}
