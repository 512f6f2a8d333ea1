/*
 * Collects the AppModule that DaggerAppComponent reads while it is being constructed, and build
 * refuses to go on without one.
 */
package pl.privozo.sport.injection;

import dagger.internal.Preconditions;

/**
 * Builder for DaggerAppComponent; applicationModule must be called before build.
 */
public final class AppComponentBuilder {
	AppModule appModule;

	/**
	 * The byte argument is ignored. It lets package code reach the private constructor.
	 */
	AppComponentBuilder(byte b) {
		this();
	}

	private AppComponentBuilder() {
	}

	public AppComponent build() {
		if (appModule == null) {
			throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
		}
		return new DaggerAppComponent(this, (byte) 0);
	}

	public AppComponentBuilder applicationModule(AppModule appModule) {
		this.appModule = Preconditions.checkNotNull(appModule);
		return this;
	}

}
