/*
 * Dagger factory for AppSettings. get obtains a PrivacyConsentManager from its provider and passes
 * it to AppModule.providePelvatixHelper, which wraps it in a new AppSettings. The provider is
 * asked on every call, so whether the manager is shared depends on that provider.
 */
package pl.privozo.sport.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.internal.utils.settings.AppSettings;

public final class PelvatixHelperFactory implements Factory<AppSettings> {
    private final AppModule module;
    /**
     * Held as a Provider, so the dependency is resolved at each get rather than when the factory
     * is built.
     */
    private final Provider<PrivacyConsentManager> pelvatixDataSourceProvider;

    public PelvatixHelperFactory(AppModule module, Provider<PrivacyConsentManager> pelvatixDataSourceProvider) {
        assert module != null;
        this.module = module;

        assert pelvatixDataSourceProvider != null;
        this.pelvatixDataSourceProvider = pelvatixDataSourceProvider;
    }

    @Override
    public AppSettings get() {
        // A null from the module throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(module.providePelvatixHelper(pelvatixDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppSettings> create(AppModule module, Provider<PrivacyConsentManager> pelvatixDataSourceProvider) {
        return new PelvatixHelperFactory(module, pelvatixDataSourceProvider);
    }
}
