/*
 * Supplies the device advertising id, cached in a static field and saved to the SDK preferences.
 * getAdvId checks that Play Services is available, then posts an AdvertisingIdStarter to the main
 * looper. It then polls every 200 ms until AdvertisingIdTask sets the field, so it must be called
 * off the main thread. An empty string marks an id that could not be obtained.
 */
package com.gemius.sdk.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class AdvertisingId {

	/**
	 * Null means not fetched yet and empty means unavailable; it is volatile because the main
	 * thread writes it while another thread polls it.
	 */
	static volatile String advertisingId;
	static String advIdKey = "pref_advertising_id";

	static void saveAdvertisingIdToSharedPref(String advId) {
		SharedPreferences.Editor prefEdit = SdkContext.getSdkPreferences().edit();
		prefEdit.putString(advIdKey, advId);
		DeviceUtils.commitOrApplyPreferences(prefEdit);
	}

	public static String getAdvId() {
		if (advertisingId == null) {
			try {
				// Setting empty first means that when Play Services is unavailable, later calls
				// return the empty string at once; the field goes back to null only when the
				// services are available.
				advertisingId = "";
				int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SdkContext.get());
				if (result != ConnectionResult.SUCCESS) {
					return "";
				}
				advertisingId = null;
			} catch (NoClassDefFoundError | IllegalStateException e) {
				Log.e("GemiusSDK", "Google Play Services is REQUIRED for GemiusAudience and GemiusStream. Please add it to your project");
				Process.killProcess(Process.myPid());
			}
			
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new AdvertisingIdStarter());
			// The polling loop below would block the main looper, which must run the task that
			// ends the loop, so a main-thread call is refused.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				throw new RuntimeException("getAdvId inproperly called from main thread");
			}
			while (advertisingId == null) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return advertisingId;
		} else {
			return advertisingId;
		}
	}

	public static String getAdvertisingIdFromSharedPref() {
		return SdkContext.getSdkPreferences().getString(advIdKey, "");
	}
}
