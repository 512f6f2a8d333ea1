/*
 * Map-ready callback for the bitplace detail screen. It stores the map on the fragment, turns on
 * the my-location layer and its button, and defers the map display to a posted runnable.
 */
package pl.privozo.sport.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

final class BitplaceMapReadyCallback implements OnMapReadyCallback {
    final BitplaceDetailFragment fragment;

    BitplaceMapReadyCallback(BitplaceDetailFragment bitplaceDetailFragment) {
        this.fragment = bitplaceDetailFragment;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap googleMap) {
        this.fragment.googleMap = googleMap;
        this.fragment.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.fragment.googleMap.setMyLocationEnabled(true);
        // Because the runnable is posted rather than run now, the open flag is checked only when
        // it executes on the layout's queue.
        this.fragment.mapLayout.post(new BitplaceLocationRunnable(this));
    }
}
