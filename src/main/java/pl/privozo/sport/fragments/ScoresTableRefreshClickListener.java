package pl.privozo.sport.fragments;

import android.view.View;

/**
 * Refresh click: runs two fragment steps in order.
 */
final class ScoresTableRefreshClickListener implements View.OnClickListener {
    final ScoresTableFragment fragment;

    ScoresTableRefreshClickListener(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This call must come before the next one, since the order is kept as written.
        ScoresTableFragment.showPreviousTable(this.fragment);
        ScoresTableFragment.logPreviousTableChange(this.fragment);
    }
}
