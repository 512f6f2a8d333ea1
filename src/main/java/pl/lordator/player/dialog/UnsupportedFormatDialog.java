/*
 * Warns that the stream format is unsupported and offers one OK button, whose
 * UnsupportedFormatOkAction calls callback.close(). DialogFactory returns this dialog for
 * LICENSE_VIOLATION errors. Dismissal goes to the same callback.
 */
package pl.lordator.player.dialog;

import android.app.Activity;

import pl.lordator.player.StringIds;
import pl.lordator.player.media.AlertDialogWrapper;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;

public final class UnsupportedFormatDialog extends PlayerMessage {
    @Override
    public final void show(Activity activity, MessageAction callback) {
        new AlertDialogWrapper(activity)
                .withTitle(StringIds.player_dialog_title_warning)
                .withMessage(StringIds.player_dialog_content_unsupported_format)
                .withCloseOnDismiss(callback)
                .withPositiveButton(StringIds.player_ok, new UnsupportedFormatOkAction(this, callback)).show();
    }

}
