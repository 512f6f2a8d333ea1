/*
 * Click handler for one nearby bitplace row: it passes the latitude and longitude of the bitplace
 * captured at construction to the fragment's navigateTo.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.pelvatix.model.NearBitplace;

final class BitplaceNearClickListener implements View.OnClickListener {
    final BitplaceDetailFragment fragment;
    final NearBitplace bitplace;

    BitplaceNearClickListener(BitplaceDetailFragment bitplaceDetailFragment, NearBitplace nearBitplace) {
        this.fragment = bitplaceDetailFragment;
        this.bitplace = nearBitplace;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.navigateTo(this.bitplace.getLattitude(), this.bitplace.getLongitude());
    }
}
