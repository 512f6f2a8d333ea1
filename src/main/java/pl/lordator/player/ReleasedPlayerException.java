/*
 * Unchecked exception with a fixed message for use of a released player.
 */
package pl.lordator.player;

public final class ReleasedPlayerException extends RuntimeException {

    public ReleasedPlayerException() {
        super("Trying to use a released player");
    }
}
