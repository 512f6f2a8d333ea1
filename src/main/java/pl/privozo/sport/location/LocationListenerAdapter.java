/*
 * Bridges platform location events to the LocationCallback held by LocationProviderImpl. It
 * filters incoming fixes and turns each provider toggle into one combined enabled flag.
 */
package pl.privozo.sport.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationListenerAdapter implements LocationListener {
    LocationListenerAdapter(LocationProviderImpl arg) {
        this.locationProvider = arg;
    }

    final LocationProviderImpl locationProvider;

    @Override
    public void onLocationChanged(Location location) {
        // Example: a GPS fix at 10,000 ms sets lastUpdateTime. A network fix at 50,000 ms (40,000
        // elapsed) is dropped, while one at 75,000 ms (65,000 elapsed) passes. Network fixes never
        // move lastUpdateTime, and its starting value of 0 lets the first one through.
        if (locationProvider.listener != null) {
            // GPS fixes are always passed on; other providers only when no GPS fix came within the last minute
            if (location.getProvider().equalsIgnoreCase("gps")) {
                locationProvider.listener.onLocationChanged(location);
                locationProvider.lastUpdateTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - locationProvider.lastUpdateTime > LocationProviderImpl.LOCATION_MIN_TIME) {
                locationProvider.listener.onLocationChanged(location);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Reports the combined GPS-or-network state, not the state of the provider named in the
        // event.
        if (locationProvider.listener != null) {
            locationProvider.listener.onLocationProviderChanged(locationProvider.isLocalisationEnabled());
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (locationProvider.listener != null) {
            locationProvider.listener.onLocationProviderChanged(locationProvider.isLocalisationEnabled());
        }
    }
}
