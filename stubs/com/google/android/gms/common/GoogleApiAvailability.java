/*
 * Stand-in for Google Play services' availability check (not served by any registry). This
 * machine has no Play services, so it always answers SERVICE_MISSING, and the callers fall back
 * as their own code does.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final int SERVICE_MISSING = 1;

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
