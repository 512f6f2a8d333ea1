package pl.privozo.sport.fragments;

import android.view.View;
import java.util.Collection;

import pl.privozo.pelvatix.BitplaceChangeListener;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.pelvatix.model.BitplaceType2;

/**
 * Applies an update only when it is for the bitplace this fragment shows.
 */
final class BitplaceDetailChangeListener implements BitplaceChangeListener {
    final BitplaceDetailFragment fragment;

    BitplaceDetailChangeListener(BitplaceDetailFragment bitplaceDetailFragment) {
        this.fragment = bitplaceDetailFragment;
    }

    @Override // pl.privozo.pelvatix.BitplaceChangeListener
    public final void onBitplaceChange(Bitplace bitplace) {
        // Updates for other bitplace ids are ignored.
        if (bitplace.getBitplaceId() == this.fragment.bitplace.getBitplaceId()) {
            this.fragment.bitplace = bitplace;
            this.fragment.showBitplace(bitplace);
            if (bitplace.getType() == BitplaceType2.TYPE_STANDARD) {
                // remove() changes the collection the bitplace returns, if it is not a copy.
                Collection<Long> associatedPelvatix = bitplace.getAssociatedPelvatix();
                // the bitplace itself is not listed among its associated ones
                associatedPelvatix.remove(bitplace.getBitplaceId());
                // Nearby items are loaded only when other pelvatix remain after the removal.
                if (associatedPelvatix.size() > 0) {
                    this.fragment.fetchPelvatix(associatedPelvatix);
                }
            } else if (bitplace.getType() != BitplaceType2.TYPE_LINK) {
                this.fragment.hideProgress();
            }
            // An unread bitplace is marked read once shown. The status comparison ignores case; a
            // null status throws.
            if (!bitplace.getStatus().equalsIgnoreCase("READ")) {
                this.fragment.pelvatixManager.readBitplace(bitplace.getMessageId());
            }
            // When categories are present, this step can run a second time for the same update.
            if (bitplace.getCategories() != null) {
                this.fragment.scrollView.setVisibility(View.VISIBLE);
                this.fragment.hideProgress();
            }
        }
    }
}
