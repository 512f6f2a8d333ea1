package pl.privozo.sport.fragments;

import android.view.View;

/**
 * Filter click: runs two fragment steps in a fixed order.
 */
final class ScoresTableFilterClickListener implements View.OnClickListener {
    final ScoresTableFragment fragment;

    ScoresTableFilterClickListener(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This call runs before the one below it.
        ScoresTableFragment.showNextTable(this.fragment);
        ScoresTableFragment.logNextTableChange(this.fragment);
    }
}
