/*
 * Callback that playback code uses to ask for a PlayerMessage to be displayed.
 */
package pl.lordator.player.playlist;

import pl.lordator.player.media.PlayerMessage;

public interface PlayerListener {
    void showMessage(PlayerMessage message);
}
