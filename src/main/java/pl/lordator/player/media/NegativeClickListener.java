/*
 * Runs an optional action on the negative button. It leaves the wrapper's dismissed flag false, so
 * the dismiss listener still calls close.
 */
package pl.lordator.player.media;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

    final AlertDialogWrapper controller;
    final Runnable action;

    NegativeClickListener(AlertDialogWrapper controller, Runnable action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.run();
        }
    }
}
