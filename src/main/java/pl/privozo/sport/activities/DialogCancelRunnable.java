/*
 * Runnable that cancels the given custom alert dialog when run; the activity reference is kept
 * alongside it but run does not use it.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.internal.ui.CustomAlertDialog;

final class DialogCancelRunnable implements Runnable {

    final MainActivity activity;

    final CustomAlertDialog dialog;

    DialogCancelRunnable(MainActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void run() {
        dialog.cancel();
    }
}
