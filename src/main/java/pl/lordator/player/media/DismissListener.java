/*
 * Calls the message action's close when the dialog is dismissed, unless the wrapper's dismissed
 * flag shows that the positive button already handled it.
 */
package pl.lordator.player.media;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    final AlertDialogWrapper controller;
    final MessageAction messageAction;

    DismissListener(AlertDialogWrapper controller, MessageAction messageAction) {
        this.controller = controller;
        this.messageAction = messageAction;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!controller.dismissed) {
            messageAction.close();
        }
    }
}
