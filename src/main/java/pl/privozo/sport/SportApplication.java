/*
 * Sets up the app process. onCreate builds the Dagger component, injects the fields, then prepares
 * preferences, Crashlytics, a disk cache, a Volley queue for requests and a second queue behind
 * the ImageLoader, and registers the activity tracker. Its last step hands the application to
 * PrivacyConsentManager as an Initializable. initialize therefore runs only once consents are
 * settled, and it sets up the analytics helpers and, when toggled on, Pelvatix. Other code reaches
 * this instance through the static get.
 */
package pl.privozo.sport;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import pl.privozo.api.news.errors.RequestQueueProvider;
import pl.privozo.pelvatix.PelvatixClient;
import pl.privozo.sport.injection.AppComponent;
import pl.privozo.sport.injection.AppModule;
import pl.privozo.sport.injection.DaggerAppComponent;
import pl.privozo.sport.internal.cache.DiskCache;
import pl.privozo.sport.internal.images.ImageCache;
import pl.privozo.sport.internal.images.ImageLoader;
import pl.privozo.sport.internal.lifecycle.ActivityLifecycleTracker;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.settings.AppSettings;
import pl.privozo.sport.timing.AnalyticsTracker;

import tv.ekstraklasa.R;

/**
 * Application class with initializers
 */
public class SportApplication extends MultiDexApplication implements RequestQueueProvider, Initializable {

    private static final String logTag = SportApplication.class.getSimpleName();
    /**
     * Assigned in onCreate; get returns null before then.
     */
    private static SportApplication instance;

    /**
     * Filled by inject(this) in onCreate and null until then.
     */
    @Inject
    AnalyticsTracker appSettings;
    @Inject
    PrivacyConsentManager privacyManager;
    @Inject
    AppSettings featureToggles;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private DiskCache diskCache;
    private SharedPreferences preferences;

    private AppComponent applicationComponent;
    private Tracker gaTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else, so code run during the steps below can already reach the
        // application through get.
        instance = this;

        applicationComponent = DaggerAppComponent.builder()
                .applicationModule(new AppModule(this))
                .build();

        // Must come before the tracker registration and the privacy step, which use appSettings
        // and privacyManager.
        getApplicationComponent().inject(this);

        AppPreferences.initializeInstance(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Fabric.with(this, new Crashlytics());

        // On IOException the error is logged, diskCache stays null and startup goes on.
        try {
            diskCache = DiskCache.open(
                    new File(getCacheDir().getAbsolutePath() + "/cache/"),
                    AppInfo.getManifestCode(this),
                    3 * 1024 * 1024);
        } catch (IOException e) {
            Log.e(logTag, "Unable to create disk based cache", e);
        }

        Log.i(logTag, "Initializing Volley RequestQueue");
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        Log.i(logTag, "Initializing Volley RequestQueue for Imaging");
        // Image requests use their own queue, apart from the one getRequestsQueue returns.
        RequestQueue imageRequestQueue = Volley.newRequestQueue(getApplicationContext());

        Log.i(logTag, "Initializing Volley ImageLoader");
        imageLoader = new ImageLoader(imageRequestQueue, new ImageCache(20));

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(appSettings));

        // May call initialize right away when there is no Privacy instance or consents were
        // already given; otherwise it runs once the consent screen closes.
        privacyManager.initialize(this);
    }

    @Override
    public void initialize() {
        // When Gemius consent is missing, cookies are turned off before AnalyticsHelper gets the
        // app context.
        if (!privacyManager.hasConsent("Gemius")) {
            AnalyticsHelper.disableCookies(getApplicationContext());
        }

        // Provide app context to all helpers to use
        AnalyticsHelper.provideHelperWithAppContext(getApplicationContext());

        // Pelvatix starts only when the feature toggle is on.
        if (featureToggles.isPelvatixEnabled()) {
            // starting Bitplace service
            PelvatixClient.init(this, "PELVATIX_APP_ID", "PELVATIX_SECRET", "164.5.2", new PelvatixCallback(this));
        }
    }

    public AppComponent getApplicationComponent() {
        return applicationComponent;
    }

    // Google Analytics
    public synchronized Tracker getGaTracker() {
        // synchronized makes the null check and the creation one step, so concurrent first calls
        // share a single tracker.
        if (gaTracker == null) {
            gaTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
            gaTracker.enableAdvertisingIdCollection(true);
        }

        return gaTracker;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public RequestQueue getRequestsQueue() {
        return requestQueue;
    }

    public static SportApplication get() {
        return instance;
    }
}
