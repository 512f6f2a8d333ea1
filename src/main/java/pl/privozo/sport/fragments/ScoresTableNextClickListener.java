package pl.privozo.sport.fragments;

import android.view.View;

/**
 * Next-table click: moves the pager on and logs the change.
 */
final class ScoresTableNextClickListener implements View.OnClickListener {
    final ScoresTableFragment fragment;

    ScoresTableNextClickListener(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This call runs before the one below it.
        ScoresTableFragment.showNextTable(this.fragment);
        // Logging follows the move; swapping the two lines would log before the table changes.
        ScoresTableFragment.logNextTableChange(this.fragment);
    }
}
