/*
 * Runs when UnsupportedFormatRetryDialog's OK button is pressed; it calls only the callback's
 * close() and changes no other state.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class RetryOkAction implements Runnable {
    final UnsupportedFormatRetryDialog dialog;
    final MessageAction callback;

    RetryOkAction(UnsupportedFormatRetryDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.close();
    }
}
