/*
 * The table moves before the change is logged, and both steps are static fragment methods that
 * receive the held fragment explicitly.
 */
package pl.privozo.sport.fragments;

import android.view.View;

/**
 * Previous-table click: moves the pager back and logs the change.
 */
final class ScoresTablePreviousClickListener implements View.OnClickListener {
    final ScoresTableFragment fragment;

    ScoresTablePreviousClickListener(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScoresTableFragment.showPreviousTable(this.fragment);
        ScoresTableFragment.logPreviousTableChange(this.fragment);
    }
}
