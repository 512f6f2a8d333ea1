/*
 * Shows the network-error message under the error title with a single OK button. DialogFactory
 * returns this for every ErrorType except LICENSE_VIOLATION. OK runs NetworkErrorOkAction, which
 * calls callback.close(), and dismissal goes to the same callback.
 */
package pl.lordator.player.dialog;

import android.app.Activity;

import pl.lordator.player.StringIds;
import pl.lordator.player.media.AlertDialogWrapper;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;

public final class NetworkErrorDialog extends PlayerMessage {
    public NetworkErrorDialog() {
    }

    @Override
    public final void show(Activity activity, MessageAction callback) {
        new AlertDialogWrapper(activity)
                .withTitle(StringIds.player_dialog_title_error)
                .withMessage(StringIds.player_dialog_content_network_error)
                .withCloseOnDismiss(callback)
                .withPositiveButton(StringIds.player_ok, new NetworkErrorOkAction(this, callback)).show();
    }
}
