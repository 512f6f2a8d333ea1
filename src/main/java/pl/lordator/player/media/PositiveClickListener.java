/*
 * Runs an optional action on the positive button, then marks the wrapper dismissed. Android calls
 * the click listener before dismissing, so DismissListener then skips close.
 */
package pl.lordator.player.media;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    final AlertDialogWrapper controller;
    final Runnable action;

    PositiveClickListener(AlertDialogWrapper controller, Runnable action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.run();
        }
        controller.dismissed = true;
    }
}
