/*
 * Runs when UnsupportedFormatDialog's OK button is pressed; it calls only the callback's close()
 * and changes no other state.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class UnsupportedFormatOkAction implements Runnable {
    final UnsupportedFormatDialog dialog;
    final MessageAction callback;

    UnsupportedFormatOkAction(UnsupportedFormatDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.close();
    }
}
