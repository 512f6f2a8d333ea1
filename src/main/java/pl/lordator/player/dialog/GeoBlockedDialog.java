/*
 * Shows the geo message under the warning title with a single OK button. OK runs GeoOkAction,
 * which calls callback.close(), and dismissal goes to the same callback, so no button here calls
 * next().
 */
package pl.lordator.player.dialog;

import android.app.Activity;

import pl.lordator.player.StringIds;
import pl.lordator.player.media.AlertDialogWrapper;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;

public final class GeoBlockedDialog extends PlayerMessage {
    @Override
    public final void show(Activity activity, MessageAction callback) {
        new AlertDialogWrapper(activity)
                .withTitle(StringIds.player_dialog_title_warning)
                .withMessage(StringIds.player_dialog_content_geo)
                .withCloseOnDismiss(callback)
                .withPositiveButton(StringIds.player_ok, new GeoOkAction(this, callback)).show();
    }

}
