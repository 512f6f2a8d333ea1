/*
 * Callback told the new mute state each time the mute controller applies it.
 */
package pl.lordator.player.view.media.audio;

public interface AudioToggleListener {
    void onAudioToggled(boolean muted);
}
