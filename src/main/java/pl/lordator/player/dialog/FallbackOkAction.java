/*
 * Runs when UnsupportedFormatFallbackDialog's OK button is pressed; it calls the callback's
 * close() and nothing else, changing no stored state.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class FallbackOkAction implements Runnable {
    final UnsupportedFormatFallbackDialog dialog;
    final MessageAction callback;

    FallbackOkAction(UnsupportedFormatFallbackDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.close();
    }
}
