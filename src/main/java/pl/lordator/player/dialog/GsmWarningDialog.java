/*
 * Puts playback on mobile data behind a one-time consent kept in MobileNetworkPrefs. If the stored
 * flag is already set, show() calls callback.next() at once and no dialog appears. Otherwise it
 * shows the warning: continuing records the consent and calls next(), while the negative button
 * calls close() and leaves the flag false.
 */
package pl.lordator.player.dialog;

import android.app.Activity;

import pl.lordator.player.StringIds;
import pl.lordator.player.media.AlertDialogWrapper;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;

public final class GsmWarningDialog extends PlayerMessage {
    @Override
    public final void show(Activity activity, MessageAction callback) {
        MobileNetworkPrefs prefs = new MobileNetworkPrefs(activity.getApplicationContext());
        if (prefs.isMobileNetworkAllowed()) {
            callback.next();
        } else {
            new AlertDialogWrapper(activity)
                    .withTitle(StringIds.player_dialog_title_warning)
                    .withMessage(StringIds.player_dialog_content_gsm)
                    .withPositiveButton(StringIds.player_dialog_button_gsm_next, new GsmNextAction(this, prefs, callback))
                    .withCloseOnDismiss(callback)
                    .withNegativeButton(StringIds.player_dialog_button_gsm_close, new GsmCloseAction(this, callback)).show();
        }
    }
}
