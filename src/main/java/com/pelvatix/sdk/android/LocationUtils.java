package com.pelvatix.sdk.android;

import android.location.Location;

/**
 * Location helpers shared by the data types.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * A location with only the given coordinates set, for distance calculations.
     */
    public static Location makeLocation(double latitude, double longitude) {
        // Only latitude and longitude are set; distanceTo needs nothing else.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
