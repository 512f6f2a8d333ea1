/*
 * Receives mute and unmute events raised by a volume manager when the volume changes.
 */
package pl.lordator.player.view.media.audio;

public interface MuteListener {
    void onMuted();
    void onUnmuted();
}
