/*
 * Row holder for the klub100 table type that binds the first five children of the row layout as
 * cell views.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.ekstraklasa.R;

public final class Klub100ViewHolder extends ScoreRowViewHolder {
    final ScoresAdapter adapter4;

    public Klub100ViewHolder(ScoresAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter4 = adapter;
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.item_ll);
        final int TABLE_NUM_CELL = 5;

        // Binding fills one of these per visible column, so such tables can expose at most five
        // visible columns.
        cellViews = new TextView[TABLE_NUM_CELL];
        for (int idx = 0; idx < TABLE_NUM_CELL; ++idx) {
            cellViews[idx] = (TextView)layout.getChildAt(idx);
        }
    }
}
