/*
 * Click handler that passes any click, whatever the view, to FirstUseActivity.completeFirstUse for
 * its stored activity.
 */
package pl.privozo.sport.activities;

import android.view.View;

final class FirstUseClickListener implements View.OnClickListener {
    final FirstUseActivity activity;

    FirstUseClickListener(FirstUseActivity firstUseActivity) {
        this.activity = firstUseActivity;
    }

    @Override
    public final void onClick(View view) {
        FirstUseActivity.completeFirstUse(this.activity);
    }
}
