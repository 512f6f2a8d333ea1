/*
 * Dagger factory for AnalyticsTracker. Each get asks contextProvider for a Context and passes it
 * to AppModule.provideOnetAnalytics. As a result, every call yields a new tracker unless something
 * caches this factory's result.
 */
package pl.privozo.sport.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class OnetAnalyticsFactory implements Factory<AnalyticsTracker> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public OnetAnalyticsFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;

        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AnalyticsTracker get() {
        // contextProvider.get() runs on every call, so a failure in the context binding surfaces
        // here rather than at construction.
        return Preconditions.checkNotNull(module.provideOnetAnalytics(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnalyticsTracker> create(AppModule module, Provider<Context> contextProvider) {
        return new OnetAnalyticsFactory(module, contextProvider);
    }
}
