/*
 * Callback pair handed to a player message; DismissListener calls close.
 */
package pl.lordator.player.media;

public interface MessageAction {

    void close();
    void next();
}
