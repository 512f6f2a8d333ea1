/*
 * Map camera callback tied to the detail fragment; both its finish hook and its cancel hook do
 * nothing.
 */
package pl.privozo.sport.fragments;

import com.google.android.gms.maps.GoogleMap;

final class BitplaceMapCallback implements GoogleMap.CancelableCallback {

    final BitplaceDetailFragment fragment;

    BitplaceMapCallback(BitplaceDetailFragment f) {
        fragment = f;
    }

    public final void onFinish() {
    }

    public final void onCancel() {
    }
}
