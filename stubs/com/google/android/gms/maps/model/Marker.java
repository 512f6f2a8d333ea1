/* Stand-in for Google Play services' Marker (not served by any registry): a marker placed on the
 * map stand-in. */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
