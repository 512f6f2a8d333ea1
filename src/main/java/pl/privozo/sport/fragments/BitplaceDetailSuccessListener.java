package pl.privozo.sport.fragments;

import android.view.View;
import pl.privozo.pelvatix.ReadyCallback;

/**
 * Callback run once pelvatix are ready; it asks the manager for the detail of the fragment's
 * current bitplace.
 */
final class BitplaceDetailSuccessListener implements ReadyCallback {
    final BitplaceDetailFragment fragment;

    BitplaceDetailSuccessListener(BitplaceDetailFragment bitplaceDetailFragment) {
        super();
        this.fragment = bitplaceDetailFragment;
    }

    @Override
    public final void success() {
        if (this.fragment.progressBar != null) {
            if (this.fragment.bitplace == null) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
            }

        }
        // Reads the message and bitplace ids from the fragment's bitplace, so that field must be
        // set before this callback fires.
        this.fragment.pelvatixManager.fetchBitplace(this.fragment.bitplace.getMessageId(),
                this.fragment.bitplace.getBitplaceId(), this.fragment.bitplaceChangeListener);
    }
}
