/*
 * Click handler for the info control. It calls the fragment's static onInfoClick, which takes no
 * arguments, so neither the view nor the held fragment is used.
 */
package pl.privozo.sport.fragments;

import android.view.View;

final class ScoresTableInfoClickListener implements View.OnClickListener {
    final ScoresTableFragment fragment;

    ScoresTableInfoClickListener(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScoresTableFragment.onInfoClick();
    }
}
