/*
 * Stand-in for Google Play services' advertising-id client (not served by any registry). It answers
 * as a device with Play services does: an advertising id, made here once (random) and kept in the
 * app's preferences, with ad tracking not limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // No main-thread check here; Play services throws IllegalStateException when called on the
        // main thread.
        SharedPreferences kept = context.getApplicationContext()
                .getSharedPreferences("com.google.android.gms.ads.identifier.stand-in", Context.MODE_PRIVATE);
        String id = kept.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            kept.edit().putString("id", id).commit();
        }
        return new Info(id, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
