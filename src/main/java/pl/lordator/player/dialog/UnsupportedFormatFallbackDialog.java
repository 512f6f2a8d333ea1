/*
 * Shows the same warning title, unsupported-format message and OK button as
 * UnsupportedFormatDialog. Its OK button runs FallbackOkAction, which likewise calls
 * callback.close(), and dismissal is handed to the callback as well.
 */
package pl.lordator.player.dialog;

import android.app.Activity;

import pl.lordator.player.StringIds;
import pl.lordator.player.media.AlertDialogWrapper;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;

public final class UnsupportedFormatFallbackDialog extends PlayerMessage {
    public UnsupportedFormatFallbackDialog() {
    }

    @Override
    public final void show(Activity activity, MessageAction callback) {
        new AlertDialogWrapper(activity)
                .withTitle(StringIds.player_dialog_title_warning)
                .withMessage(StringIds.player_dialog_content_unsupported_format)
                .withCloseOnDismiss(callback)
                .withPositiveButton(StringIds.player_ok, new FallbackOkAction(this, callback)).show();
    }
}
