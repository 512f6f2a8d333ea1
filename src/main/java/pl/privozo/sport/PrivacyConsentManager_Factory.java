/*
 * Dagger factory that builds a new PrivacyConsentManager on each get call, taking the Application
 * from the injected provider.
 */
package pl.privozo.sport;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrivacyConsentManager_Factory implements Factory<PrivacyConsentManager> {
  private final Provider<Application> applicationProvider;

  public PrivacyConsentManager_Factory(Provider<Application> applicationProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider fails later, in get.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PrivacyConsentManager get() {
    return new PrivacyConsentManager(applicationProvider.get());
  }

  public static Factory<PrivacyConsentManager> create(Provider<Application> applicationProvider) {
    return new PrivacyConsentManager_Factory(applicationProvider);
  }
}
