/*
 * Runs when AdultContentDialog's negative button is pressed; it only calls the callback's close()
 * and changes no other state.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class AdultCloseAction implements Runnable {
    final AdultContentDialog dialog;
    final MessageAction callback;

    AdultCloseAction(AdultContentDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.close();
    }
}
