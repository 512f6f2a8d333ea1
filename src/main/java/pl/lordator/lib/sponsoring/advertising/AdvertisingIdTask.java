/*
 * Fetches the advertising id from Google Play services in the background for
 * AdvertisingIdProvider. On the main thread it writes the result back into its owner's field and
 * prefs. A failure of any kind yields null, and so does a user who limited ad tracking.
 */
package pl.lordator.lib.sponsoring.advertising;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
	final AdvertisingIdProvider owner;
	final Context context;

	AdvertisingIdTask(AdvertisingIdProvider advertisingIdProvider, Context context) {
		owner = advertisingIdProvider;
		this.context = context;
	}

	@Override
	protected final String doInBackground(Void... params) {
		String id = null;
		AdvertisingIdClient.Info adInfo = null;
		if (context == null) {
			Log.e(owner.tag, "In doInBackground context is null");
		} else {
			try {
				// getAdvertisingIdInfo blocks, which is why it is called in doInBackground and not
				// on the main thread.
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context
						.getApplicationContext());
			} catch (GooglePlayServicesNotAvailableException e) {
                new StringBuilder("GooglePlayServicesNotAvailableException").append( e.getLocalizedMessage());
            } catch (GooglePlayServicesRepairableException e) {
                new StringBuilder("GooglePlayServicesRepairableException").append( e.getLocalizedMessage());
            } catch (IOException e) {
                new StringBuilder("IOException").append( e.getLocalizedMessage());
            }

			try {
				// If an exception above left adInfo null, this dereference throws and is caught
				// below, so id stays null; with ad tracking limited the id is null as well.
				id = !adInfo.isLimitAdTrackingEnabled() ? adInfo.getId() : null;
			} catch (NullPointerException e) {
                new StringBuilder("NullPointerException").append( e.getLocalizedMessage());
            }
		}
		return id;
	}

	@Override
	protected final void onPostExecute(String id) {
		if (owner.preferences == null || context == null) {
			Log.e(owner.tag, "In onPostExecute context or appPreference is null");
		} else {
			// A null result is also written to the owner and passed to setAdvertisementId.
			owner.advertisementId = id;
			owner.preferences.setAdvertisementId(id);
		}

	}
}
