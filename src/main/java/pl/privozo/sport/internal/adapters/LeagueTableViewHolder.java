/*
 * Row holder for league tables that binds the first seven children of the row layout as the cells
 * ScoresAdapter fills.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.ekstraklasa.R;

public final class LeagueTableViewHolder extends ScoreRowViewHolder {
    final ScoresAdapter adapter5;

    public LeagueTableViewHolder(ScoresAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter5 = adapter;
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.item_ll);
        final int TABLE_NUM_CELL = 7;

        // When ScoresAdapter binds league rows, cell 0 may also receive the promotion colour
        // badge.
        cellViews = new TextView[TABLE_NUM_CELL];
        for (int idx = 0; idx < TABLE_NUM_CELL; ++idx) {
            cellViews[idx] = (TextView)layout.getChildAt(idx);
        }
    }
}
