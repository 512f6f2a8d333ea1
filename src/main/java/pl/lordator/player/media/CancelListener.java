/*
 * Runs an optional action when the dialog is cancelled. AlertDialogWrapper installs it with the
 * negative-button action, so cancelling behaves like pressing the negative button.
 */
package pl.lordator.player.media;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    final AlertDialogWrapper controller;
    final Runnable action;

    CancelListener(AlertDialogWrapper controller, Runnable action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (action != null) {
            action.run();
        }
    }
}
