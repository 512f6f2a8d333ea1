/*
 * Row holder for goalscorer tables that binds the first five children of the row layout as cell
 * views.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.ekstraklasa.R;

public final class GoalscorersViewHolder extends ScoreRowViewHolder {
    final ScoresAdapter adapter2;

    public GoalscorersViewHolder(ScoresAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter2 = adapter;
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.item_ll);
        final int TABLE_NUM_CELL = 5;
        // ScoresAdapter.onBindViewHolder writes cellViews[i] for each visible column i, so this
        // layout can take at most five visible columns.
        cellViews = new TextView[TABLE_NUM_CELL];
        for (int idx = 0; idx < TABLE_NUM_CELL; ++idx) {
            cellViews[idx] = (TextView)layout.getChildAt(idx);
        }
    }
}
