/*
 * Supplies the main video's position, which KropkaEventEnricher reads when filling events.
 */
package pl.lordator.player.playback2;

public interface PositionProvider {

    long getCurrentPlayerPositionOfMainVideo();
}
