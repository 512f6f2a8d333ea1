/*
 * Base row holder for score tables. Subclasses fill cellViews, the separator is found by id, and a
 * click anywhere on the row forwards the current adapter position to ScoresAdapter's
 * clickListener.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.ekstraklasa.R;

public class ScoreRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ScoresAdapter adapter;
    protected TextView[] cellViews;


    protected View separator;

    public ScoreRowViewHolder(ScoresAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        separator = itemView.findViewById(R.id.item_sep);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onClickItem(getAdapterPosition());
    }

}
