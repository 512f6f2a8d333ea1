/* Stand-in for Google Play services' MarkerOptions (not served by any registry): where a marker
 * goes; the map stand-in draws no marker. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    /**
     * Ignores the position, unlike Play services, which keeps it.
     */
    public MarkerOptions position(LatLng latLng) {
        return this;
    }
}
