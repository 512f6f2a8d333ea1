/*
 * Runs when AdultContentDialog's positive button is pressed; it only calls the callback's next()
 * and changes no other state.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class AdultNextAction implements Runnable {
    final AdultContentDialog dialog;
    final MessageAction callback;

    AdultNextAction(AdultContentDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.next();
    }

}
