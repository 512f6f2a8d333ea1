/*
 * Supplies the advertising identifier through one lazily created shared instance. get first falls
 * back to the value cached in AdPrefs. If that is still empty, it starts the single
 * AdvertisingIdTask, which later stores its result in advertisementId and the prefs. Until then an
 * early call can return null or an empty value.
 */
package pl.lordator.lib.sponsoring.advertising;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import pl.lordator.lib.sponsoring.banner.storage.AdPrefs;

public class AdvertisingIdProvider {
	final String tag = AdvertisingIdProvider.class.getSimpleName();
	private static AdvertisingIdProvider instance;
	AdPrefs preferences;
	String advertisementId;
	private AsyncTask<Void, Void, String> task;

	private AdvertisingIdProvider(Context context) {
		preferences = new AdPrefs(context);
		task = new AdvertisingIdTask(this, context);
	}

	public static AdvertisingIdProvider getInstance(Context context) {
		if (instance == null) {
			instance = new AdvertisingIdProvider(context);
		}
		return instance;
	}

	public String get() {
		// Zachowanie synchorniczne
		if (!hasAdvertisementId()) {
			advertisementId = preferences.getAdvertisementId();
		}

		// Zachowanie asynchroniczne
		if (hasAdvertisementId() == false
				&& task.getStatus() == AsyncTask.Status.PENDING) {
			// An AsyncTask runs at most once, so only the first call that finds no id starts the
			// fetch; later calls only reread the cache.
			task.execute();
		}
		if (hasAdvertisementId()) {
            new StringBuilder("AdvertisingId available: ").append(advertisementId);
		}
		return advertisementId;
	}

	private boolean hasAdvertisementId() {
		return advertisementId != null
				&& TextUtils.isEmpty(advertisementId) == false;
	}
}
