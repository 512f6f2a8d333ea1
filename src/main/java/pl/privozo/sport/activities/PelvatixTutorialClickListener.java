/*
 * Click listener that dismisses the Pelvatix tutorial on any click, ignoring which view was
 * clicked.
 */
package pl.privozo.sport.activities;

import android.view.View;

final class PelvatixTutorialClickListener implements View.OnClickListener {
    final PelvatixTutorialActivity activity;

    PelvatixTutorialClickListener(PelvatixTutorialActivity pelvatixTutorialActivity) {
        this.activity = pelvatixTutorialActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissTutorial();
    }
}
