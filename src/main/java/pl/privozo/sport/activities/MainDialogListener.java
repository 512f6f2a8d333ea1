/*
 * Dialog listener that finishes MainActivity whichever button is pressed, so both choices lead out
 * of the activity.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.internal.ui.DialogClickListener;

final class MainDialogListener implements DialogClickListener {
    final MainActivity activity;

    MainDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConfirmClick() {
        this.activity.finish();
    }

    @Override
    public final void onCancelClick() {
        this.activity.finish();
    }
}
