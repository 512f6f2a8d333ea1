/*
 * Dagger factory that supplies the Application from AppModule. Preconditions.checkNotNull throws
 * NullPointerException with the given message if the module returns null.
 */
package pl.privozo.sport.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        // The assert runs only when assertions are enabled, which is normally off on Android.
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(AppModule module) {
        return new ApplicationFactory(module);
    }
}
