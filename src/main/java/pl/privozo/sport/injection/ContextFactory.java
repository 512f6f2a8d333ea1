/*
 * Dagger factory returning AppModule's Context, the same application object that
 * ApplicationFactory yields. A null result is rejected by checkNotNull.
 */
package pl.privozo.sport.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;
    public ContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public Context get() {
        return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation point, equivalent to calling the constructor.
     */
    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
