/*
 * Keeps one process-wide holder of the advertising id. It looks first in memory, then in
 * AdPreferences, and only then starts a single background fetch whose result
 * AdvertisingIdFetchTask writes back later. The Context from the first getInstance call is kept by
 * both the preferences and the task.
 */
package pl.lordator.lib.splash.ad.advertising;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import pl.lordator.lib.splash.ad.cache.AdPreferences;

public class AdvertisingIdProvider {
    final String TAG = AdvertisingIdProvider.class.getSimpleName();
    private static AdvertisingIdProvider instance;
    String adId;
    AdPreferences appPreferences;
    private AsyncTask<Void, Void, String> adIdTask;

    private AdvertisingIdProvider(Context context) {
        appPreferences = new AdPreferences(context);
        adIdTask = new AdvertisingIdFetchTask(this, context);
    }

    public static AdvertisingIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertisingIdProvider(context);
        }
        return instance;
    }

    public String get() {
        if (!hasAdId()) {
            // try to get it from preference
            adId = appPreferences.getAdvertisementId();
        }
        hasAdId();

        // An AsyncTask can be executed only once, so the PENDING check starts the fetch on the
        // first miss only. A call made while the fetch runs, or after it finished with null,
        // returns null without fetching again.
        if (!hasAdId() && adIdTask.getStatus() == AsyncTask.Status.PENDING) {
            adIdTask.execute();
        }

        if (hasAdId()) {
            new StringBuilder("AdvertisingId available: ").append(adId);
        }

        return adId;
    }


    private boolean hasAdId() {
        return adId != null && !TextUtils.isEmpty(adId);
    }
}
