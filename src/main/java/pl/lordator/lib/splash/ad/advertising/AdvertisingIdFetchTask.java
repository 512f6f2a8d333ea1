/*
 * Fetches the Google Play advertising id on an AsyncTask and hands it back to its
 * AdvertisingIdProvider. doInBackground yields the id only when the lookup succeeded and
 * limit-ad-tracking is off; otherwise it yields null. onPostExecute writes that value, null
 * included, into both the provider's in-memory adId and its AdPreferences.
 */
package pl.lordator.lib.splash.ad.advertising;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdFetchTask extends AsyncTask<Void, Void, String> {
    final AdvertisingIdProvider provider;
    final Context context;

    AdvertisingIdFetchTask(AdvertisingIdProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    protected final String doInBackground(Void... params) {
        String advertisingId = null;
        if (context == null) {
            Log.e(provider.TAG, "In doInBackground context is null");
        } else {
            AdvertisingIdClient.Info adInfo = null;
            try {
                // This call blocks and must not run on the main thread, which is why it lives in
                // doInBackground.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            } catch (GooglePlayServicesNotAvailableException e) {
                new StringBuilder("GooglePlayServicesNotAvailableException").append(e.getLocalizedMessage());
            } catch (GooglePlayServicesRepairableException e) {
                new StringBuilder("GooglePlayServicesRepairableException").append(e.getLocalizedMessage());
            } catch (IOException e) {
                new StringBuilder("IOException").append(e.getLocalizedMessage());
            }
            try {
                // If any of the three lookups above failed, adInfo is still null here, so this
                // call throws and the catch leaves advertisingId null; limited tracking also
                // leaves it null.
                if (!adInfo.isLimitAdTrackingEnabled()) {
                    advertisingId = adInfo.getId();
                }
            } catch (NullPointerException e) {
                new StringBuilder("NullPointerException").append(e.getLocalizedMessage());
            }
        }
        return advertisingId;
    }

    @Override
    protected final void onPostExecute(String s) {
        // Runs after doInBackground; if the preferences or the context is missing, nothing is
        // stored and the provider keeps its previous adId.
        if (provider.appPreferences != null && context != null) {
            provider.adId = s;
            provider.appPreferences.setAdvertisementId(s);
        } else {
            Log.e(provider.TAG, "In onPostExecute context or appPreference is null");
        }
    }
}
