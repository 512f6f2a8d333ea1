/* Stand-in for Google Play services' GeofenceStatusCodes (not served by any registry). */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class GeofenceStatusCodes {

    private GeofenceStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        // Names only these three; Play services also names geofence-specific codes.
        switch (statusCode) {
            case Status.SUCCESS:
                return "SUCCESS";
            case Status.NOT_CONNECTED:
                return "NOT_CONNECTED";
            case Status.ERROR:
                return "ERROR";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
