/*
 * Dialog click listener for the main activity that cancels the activity's current dialog whichever
 * button is pressed, reading the dialog field at click time rather than capturing it.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.internal.ui.DialogClickListener;

final class MainDialogClickListener implements DialogClickListener {

    final MainActivity activity;

    MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onConfirmClick() {
        activity.dialog.cancel();
    }

    public final void onCancelClick() {
        activity.dialog.cancel();
    }

}
