/*
 * Runs when GsmWarningDialog's negative button is pressed; it calls only the callback's close()
 * and leaves the stored preference unchanged.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class GsmCloseAction implements Runnable {
    final GsmWarningDialog dialog;
    final MessageAction callback;

    GsmCloseAction(GsmWarningDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.close();
    }
}
