/*
 * Runs when NetworkErrorDialog's OK button is pressed; it calls only the callback's close() and
 * changes no other state.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class NetworkErrorOkAction implements Runnable {
    final NetworkErrorDialog dialog;
    final MessageAction callback;

    NetworkErrorOkAction(NetworkErrorDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.close();
    }
}
