/*
 * Location callback that stores every reported location on the detail fragment and, only when that
 * location is non-null, shows the loaded bitplace. Provider changes are ignored.
 */
package pl.privozo.sport.fragments;

import android.location.Location;

import pl.privozo.sport.location.LocationCallback;

final class BitplaceLocationListener implements LocationCallback {

    final BitplaceDetailFragment fragment;

    BitplaceLocationListener(BitplaceDetailFragment f) {
        fragment = f;
    }

    public final void onLocationChanged(Location location) {
        fragment.currentLocation = location;
        if (fragment.currentLocation != null) {
            fragment.showLoadedBitplace();
        }
    }

    public final void onLocationProviderChanged(boolean suc) {
    }
}
