/*
 * Callback fired with no arguments when a player becomes active.
 */
package pl.lordator.player;

public interface PlayerActivationListener {
   void onPlayerActivated();
}
