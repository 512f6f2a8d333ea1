/*
 * Provider methods, all anchored on the SportApplication passed in. That object serves as both the
 * Application and the Context. A new AnalyticsTrackerImpl is built from a Context, and AppSettings
 * wraps a PrivacyConsentManager.
 */
package pl.privozo.sport.injection;

import android.app.Application;
import android.content.Context;

import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.internal.utils.settings.AppSettings;
import pl.privozo.sport.timing.AnalyticsTracker;
import pl.privozo.sport.timing.AnalyticsTrackerImpl;

public class AppModule {
    private final SportApplication application;

    public AppModule(SportApplication app) {
        this.application = app;
    }

    final Application provideApplication() {
        return this.application;
    }

    final Context provideContext() {
        return this.application;
    }

    /**
     * Each call builds a new tracker, so whether one instance is shared depends on how the caller
     * caches it.
     */
    public AnalyticsTracker provideOnetAnalytics(Context context) {
        return new AnalyticsTrackerImpl(context);
    }

    public AppSettings providePelvatixHelper(PrivacyConsentManager pelvatixDataSource) {
        return new AppSettings(pelvatixDataSource);
    }

}
