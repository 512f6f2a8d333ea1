/*
 * Asks the viewer to confirm age-restricted content before playback goes on. The positive button
 * runs AdultNextAction, which calls callback.next(); the negative one runs AdultCloseAction, which
 * calls callback.close(). Dismissal is handed to the same callback through withCloseOnDismiss.
 */
package pl.lordator.player.dialog;

import android.app.Activity;

import pl.lordator.player.StringIds;
import pl.lordator.player.media.AlertDialogWrapper;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;

public final class AdultContentDialog extends PlayerMessage {
    @Override
    public final void show(Activity activity, MessageAction callback) {
        new AlertDialogWrapper(activity)
                .withTitle(StringIds.player_dialog_title_confirm)
                .withMessage(StringIds.player_dialog_content_18)
                .withPositiveButton(StringIds.player_dialog_button_18_next, new AdultNextAction(this, callback))
                .withCloseOnDismiss(callback)
                .withNegativeButton(StringIds.player_dialog_button_18_close, new AdultCloseAction(this, callback)).show();
    }
}
