/*
 * Receives items from AdExecutor.execute, with one method per item kind.
 */
package pl.lordator.player.media;

public interface AdVisitor {

    void play(AdBreakController controller);
    void play(MediaItem item);
    void showMessage(PlayerMessage message);
}
