/*
 * Dagger factory that constructs a new GoogleAnalyticsLogger on every get, passing the
 * PrivacyConsentManager from its provider.
 */
package pl.privozo.sport.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;
import pl.privozo.sport.PrivacyConsentManager;

public final class GoogleAnalyticsLogger_Factory implements Factory<GoogleAnalyticsLogger> {
  private final Provider<PrivacyConsentManager> privacyManagerProvider;

  public GoogleAnalyticsLogger_Factory(Provider<PrivacyConsentManager> privacyManagerProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider fails later, in get.
    assert privacyManagerProvider != null;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  @Override
  public GoogleAnalyticsLogger get() {
    return new GoogleAnalyticsLogger(privacyManagerProvider.get());
  }

  /**
   * Static shorthand for the constructor.
   */
  public static Factory<GoogleAnalyticsLogger> create(Provider<PrivacyConsentManager> privacyManagerProvider) {
    return new GoogleAnalyticsLogger_Factory(privacyManagerProvider);
  }
}
