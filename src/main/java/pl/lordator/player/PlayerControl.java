/*
 * Minimal player contract: initialize from a config, report main-stream time.
 */
package pl.lordator.player;

import pl.lordator.player.config.PlayerConfig;

public interface PlayerControl {

    void initialize(PlayerConfig config);

    int getMainStreamTime();
}
