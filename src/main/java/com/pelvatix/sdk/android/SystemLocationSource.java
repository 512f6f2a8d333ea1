/*
 * Implements the location source by passing each call straight to the system LocationManager,
 * without filtering or checks.
 */
package com.pelvatix.sdk.android;

import android.location.Criteria;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

class SystemLocationSource extends LocationSource {

    private LocationManager locationManager;

    SystemLocationSource(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public String getBestProvider(Criteria criteria, boolean enabled) {
        // With enabled set to true, the system only considers enabled providers and may return
        // null when none matches the criteria.
        return locationManager.getBestProvider(criteria, enabled);
    }

    @Override
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        // Passing the looper makes the listener's callbacks run on that looper's thread, not the
        // caller's.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
    }

    @Override
    public void removeUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }

    @Override
    public void addGpsStatusListener(GpsStatus.Listener listener) {
        // The GPS-status listener is added and removed through the same manager, so the monitor's
        // remove call undoes this one.
        locationManager.addGpsStatusListener(listener);
    }

    @Override
    public void removeGpsStatusListener(GpsStatus.Listener listener) {
        locationManager.removeGpsStatusListener(listener);
    }
}
