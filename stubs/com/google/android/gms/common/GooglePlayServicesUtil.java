/* Stand-in for Google Play services' GooglePlayServicesUtil (not served by any registry). The
 * location, geofencing, activity-recognition, GCM and InstanceID stand-ins of this tree play the
 * Play services app on this machine, so they are reported available. */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
