/*
 * Marker click handler bound to one bitplace; a click on the marker starts navigation to that
 * bitplace's latitude and longitude.
 */
package pl.privozo.sport.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import pl.privozo.pelvatix.model.Bitplace;

final class BitplaceMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    final BitplaceDetailFragment fragment;
    final Bitplace bitplace;

    BitplaceMarkerClickListener(BitplaceDetailFragment f, Bitplace b) {
        fragment = f;
        bitplace = b;
    }

    public final boolean onMarkerClick(Marker marker) {
        fragment.navigateTo(bitplace.getLatitude(),
                bitplace.getLongitude());
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs after navigation starts.
        return false;
    }
}
