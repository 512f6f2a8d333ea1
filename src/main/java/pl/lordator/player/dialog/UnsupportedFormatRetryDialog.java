/*
 * Shows the unsupported-format warning with one OK button that closes through RetryOkAction.
 * PlaylistBuilder puts an instance at index 0 of the playback queue when building a clip fails
 * with PlaylistValidationException, so the dialog reaches the player as a queued item.
 */
package pl.lordator.player.dialog;

import android.app.Activity;

import pl.lordator.player.StringIds;
import pl.lordator.player.media.AlertDialogWrapper;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;

public final class UnsupportedFormatRetryDialog extends PlayerMessage {
    public UnsupportedFormatRetryDialog() {
    }

    @Override
    public final void show(Activity activity, MessageAction callback) {
        new AlertDialogWrapper(activity)
                .withTitle(StringIds.player_dialog_title_warning)
                .withMessage(StringIds.player_dialog_content_unsupported_format)
                .withCloseOnDismiss(callback)
                .withPositiveButton(StringIds.player_ok, new RetryOkAction(this, callback)).show();
    }
}
