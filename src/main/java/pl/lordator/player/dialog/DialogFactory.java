/*
 * Maps a playback ErrorType to the message shown for it: LICENSE_VIOLATION gets
 * UnsupportedFormatDialog, and every other value gets NetworkErrorDialog. A null errorType makes
 * the enum switch throw NullPointerException.
 */
package pl.lordator.player.dialog;

import pl.lordator.player.network.ErrorType;
import pl.lordator.player.media.PlayerMessage;

public final class DialogFactory {
    public static PlayerMessage create(ErrorType errorType) {
        PlayerMessage message;
        switch (errorType) {
            case LICENSE_VIOLATION:
                message = new UnsupportedFormatDialog();
                break;
            default:
                message = new NetworkErrorDialog();
                break;
        }

        return message;
    }
}
