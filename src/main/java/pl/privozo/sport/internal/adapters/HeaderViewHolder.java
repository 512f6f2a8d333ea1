/*
 * Holds the blank spacer view that ScoresAdapter places above its rows and gives a height when
 * binding.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HeaderViewHolder extends RecyclerView.ViewHolder {
    final ScoresAdapter adapter;

    public HeaderViewHolder(ScoresAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
