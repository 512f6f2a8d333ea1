/*
 * Puts the location-manager calls that the standard location monitor uses behind an overridable
 * type. Only getBestProvider is abstract; the update and GPS-status methods do nothing unless a
 * subclass overrides them.
 */
package com.pelvatix.sdk.android;

import android.location.Criteria;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.os.Looper;

abstract class LocationSource {

    abstract String getBestProvider(Criteria criteria, boolean enabled);

    void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {

    }

    void removeUpdates(LocationListener listener) {
    }

    void addGpsStatusListener(GpsStatus.Listener listener) {
    }

    void removeGpsStatusListener(GpsStatus.Listener listener) {
    }

}
