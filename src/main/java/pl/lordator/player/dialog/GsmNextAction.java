/*
 * Runs when GsmWarningDialog's continue button is pressed. It stores the mobile-network consent
 * before calling the callback's next(), so later GsmWarningDialog shows skip the prompt.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.media.MessageAction;

final class GsmNextAction implements Runnable {
    final GsmWarningDialog dialog;
    final MobileNetworkPrefs prefs;
    final MessageAction callback;

    GsmNextAction(GsmWarningDialog dialog, MobileNetworkPrefs prefs, MessageAction callback) {
        this.dialog = dialog;
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.prefs.allowMobileNetwork();
        this.callback.next();
    }

}
