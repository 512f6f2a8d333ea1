/*
 * Row holder for score tables without a dedicated layout. It trims the generic row layout to the
 * adapter's visible column count and gives each remaining cell its column weight.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.ekstraklasa.R;

public final class DefaultScoreViewHolder extends ScoreRowViewHolder {
    final ScoresAdapter adapter3;

    public DefaultScoreViewHolder(ScoresAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter3 = adapter;
        TextView tv;
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.item_ll);
        // Hides surplus children from the end: for example, 8 children and 5 visible columns hide
        // indices 7, 6 and 5.
        for (int idx = layout.getChildCount()-1; idx >= adapter.visibleCellIndices.size(); --idx) {
            layout.getChildAt(idx).setVisibility(View.GONE);
        }

        cellViews = new TextView[adapter.visibleCellIndices.size()];
        for (int colNum = 0; colNum < adapter.visibleCellIndices.size(); ++colNum) {
            cellViews[colNum] = tv = (TextView) layout.getChildAt(colNum);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            // columnWeights must have at least as many entries as there are visible columns.
            lp.weight = adapter.columnWeights[colNum];
        }
    }
}
