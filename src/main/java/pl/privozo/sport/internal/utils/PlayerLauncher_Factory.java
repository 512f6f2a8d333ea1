/*
 * Lets the dependency graph build PlayerLauncher objects: create wraps the consent manager's
 * provider, and get asks that provider again on each call, so the provider's scope decides whether
 * launchers share one manager.
 */
package pl.privozo.sport.internal.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.privozo.sport.PrivacyConsentManager;

/**
 * Dagger factory that builds a new PlayerLauncher on every get() call.
 */
public final class PlayerLauncher_Factory implements Factory<PlayerLauncher> {
    private final Provider<PrivacyConsentManager> consentManagerProvider;

    public PlayerLauncher_Factory(Provider<PrivacyConsentManager> provider) {
        assert provider != null;
        this.consentManagerProvider = provider;
    }

    @Override
    public PlayerLauncher get() {
        // The consent manager is fetched here, at get(), and not when the factory is built.
        return new PlayerLauncher(consentManagerProvider.get());
    }

    public static Factory<PlayerLauncher> create(Provider<PrivacyConsentManager> provider) {
        return new PlayerLauncher_Factory(provider);
    }
}
