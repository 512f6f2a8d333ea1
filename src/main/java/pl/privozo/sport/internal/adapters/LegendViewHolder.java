/*
 * Footer holder whose container, found by id once, ScoresAdapter rebuilds on every bind.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import tv.ekstraklasa.R;

final class LegendViewHolder extends RecyclerView.ViewHolder {
    final ScoresAdapter adapter;
    /**
     * Emptied before each refill, because a recycled footer still holds the previous items.
     */
    LinearLayout legendContainer;

    public LegendViewHolder(ScoresAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        legendContainer = (LinearLayout) itemView.findViewById(R.id.container);
    }
}
