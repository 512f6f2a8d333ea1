/*
 * Receives the play or pause request that a PlayButton click maps to.
 */
package pl.lordator.player.view.play;

public interface PlayButtonListener {
    void onPlayClicked();
    void onPauseClicked();
}
