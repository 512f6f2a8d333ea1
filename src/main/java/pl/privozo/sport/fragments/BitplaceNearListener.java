/*
 * Receives the nearby bitplace list and, when a current location is known, rebuilds the fragment's
 * nearby section. Distances are recomputed, the list is sorted nearest first, and a row plus a
 * divider is added for each bitplace in range. Progress is hidden and the scroll view shown in
 * both cases.
 */
package pl.privozo.sport.fragments;

import android.view.View;
import java.util.ArrayList;
import java.util.Collections;

import pl.privozo.pelvatix.NearPelvatixListener;
import pl.privozo.pelvatix.model.NearBitplace;

final class BitplaceNearListener implements NearPelvatixListener {
    final BitplaceDetailFragment fragment;

    BitplaceNearListener(BitplaceDetailFragment bitplaceDetailFragment) {
        this.fragment = bitplaceDetailFragment;
    }

    @Override // pl.privozo.pelvatix.NearPelvatixListener
    public final void onPelvatixNearChange(ArrayList<NearBitplace> pelvatix) {
        // The list is kept by reference, so the sort below reorders the caller's pelvatix list
        // too, and the indexOf check later sees the sorted order.
        this.fragment.nearPelvatix = pelvatix;
        // Without a location, nothing is recomputed and the previously added rows stay in place.
        if (this.fragment.currentLocation != null) {
            for (NearBitplace nearBitplace : this.fragment.nearPelvatix) {
                nearBitplace.setDistance(this.fragment.distanceTo(nearBitplace.getLattitude(), nearBitplace.getLongitude()));
            }
            Collections.sort(this.fragment.nearPelvatix, new NearBitplaceDistanceComparator(this));
            this.fragment.associatedPelvatixLayout.removeAllViews();
            for (NearBitplace nearBitplace : this.fragment.nearPelvatix) {
                // Only distances in (0, 20000] are shown, in whatever unit distanceTo returns. For
                // example, 15000 is shown, while 0 and 20000.5 are skipped.
                if (nearBitplace.getDistance() <= 20000.0d && nearBitplace.getDistance() > 0.0d) {
                    this.fragment.associatedPelvatixLayout.addView(this.fragment.createNearBitplaceView(nearBitplace));
                    // A divider follows each shown row unless that row is last in the whole sorted
                    // list, whether or not the later entries are shown.
                    if (pelvatix.indexOf(nearBitplace) < pelvatix.size() - 1) {
                        this.fragment.associatedPelvatixLayout.addView(this.fragment.createDivider());
                    }
                }
            }
            // The header is hidden when no rows were added.
            if (this.fragment.associatedPelvatixLayout.getChildCount() <= 0) {
                this.fragment.nearPelvatixLabel.setVisibility(View.GONE);
            } else {
                this.fragment.nearPelvatixLabel.setVisibility(View.VISIBLE);
            }
        }
        this.fragment.hideProgress();
        this.fragment.scrollView.setVisibility(View.VISIBLE);
    }
}
