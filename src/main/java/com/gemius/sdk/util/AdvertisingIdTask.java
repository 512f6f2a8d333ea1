/*
 * Fetches the advertising id from Play Services on an AsyncTask background thread. Back on the
 * main thread, it saves the id to preferences and publishes it in AdvertisingId.advertisingId,
 * which ends the polling loop in getAdvId. Each caught failure returns the empty string, which
 * still releases the waiting caller.
 */
package com.gemius.sdk.util;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdTask extends AsyncTask {
	final AdvertisingIdStarter starter;

	AdvertisingIdTask(AdvertisingIdStarter starter) {
		this.starter = starter;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// fetch advertising id
		return fetchAdvertisingId();
	}

	/**
	 * Returns the id, or the empty string when the info is null or one of the four caught
	 * exceptions is thrown; each of those exceptions is logged.
	 */
	private static String fetchAdvertisingId() {
		AdvertisingIdClient.Info advIdInfo = null;
		String advId = "";
		try {
			// get the AdvertisingIdClient.Info object
			advIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(SdkContext.get());
			// A null info object is treated like a failure and yields the empty string.
			if (advIdInfo == null) return advId;
		} catch (IOException e) {
			Log.e("GemiusSDK", "GemiusSDK needs GooglePlayServices for get AdvertisingId. Without this lib, events will still be sent, using AndroidID as DeviceId");
			return advId;
		} catch (IllegalStateException e) {
			Log.e("GemiusSDK", "GemiusSDK needs GooglePlayServices for get AdvertisingId. Without this lib, events will still be sent, using AndroidID as DeviceId");
			return advId;
		} catch (GooglePlayServicesRepairableException e) {
			Log.e("GemiusSDK", "GemiusSDK needs GooglePlayServices for get AdvertisingId. Without this lib, events will still be sent, using AndroidID as DeviceId");
			return advId;
		} catch (GooglePlayServicesNotAvailableException e) {
			Log.e("GemiusSDK", "GooglePlayServices not available now. " +
					"GemiusSDK needs GooglePlayServices for get AdvertisingId. Without this lib, events will still be sent, using AndroidID as DeviceId");
			return advId;
		}
		// get the AdvId
		advId = advIdInfo.getId();
		return advId;
	}

	@Override
	protected final void onPostExecute(Object _result) {
		// The result is saved before it is published, so by the time getAdvId sees a non-null
		// field, the preferences write has already been issued.
		String result = (String) _result;
		AdvertisingId.saveAdvertisingIdToSharedPref(result);
		AdvertisingId.advertisingId = result;
	}
}
