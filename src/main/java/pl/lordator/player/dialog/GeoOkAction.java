/*
 * Runs when GeoBlockedDialog's OK button is pressed; it calls only the callback's close() and
 * touches no other state.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class GeoOkAction implements Runnable {
    final GeoBlockedDialog dialog;
    final MessageAction callback;

    GeoOkAction(GeoBlockedDialog dialog, MessageAction callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.close();
    }
}
