package pl.lordator.player.playlist;

import pl.lordator.player.media.Message2;

/**
 * Receives messages that the player should show.
 */
public interface PlayerListener {
    void showMessage(Message2 message);
}
