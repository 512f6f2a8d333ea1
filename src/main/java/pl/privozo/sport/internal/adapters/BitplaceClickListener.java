/*
 * Click handler for one PelvatixAdapter row. It passes the clicked Bitplace to the adapter's
 * callback when one is set, then marks the item read.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;

import pl.privozo.pelvatix.model.Bitplace;

final class BitplaceClickListener implements View.OnClickListener {
    final PelvatixAdapter adapter;
    final Bitplace bitplace;
    final int position;

    BitplaceClickListener(PelvatixAdapter adapter, Bitplace bitplace, int position) {
        this.adapter = adapter;
        this.bitplace = bitplace;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if(this.adapter.clickCallback != null) {
            this.adapter.clickCallback.onClick(this.bitplace);
        }

        // Marks both the captured object and the list entry at the bind-time position as read, so
        // the next bind shows the read style.
        this.bitplace.setRead();
        this.adapter.pelvatix.get(this.position).setRead();
    }
}
