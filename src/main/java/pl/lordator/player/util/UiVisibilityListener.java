package pl.lordator.player.util;

/**
 * Receives raw system UI visibility flags.
 */
public interface UiVisibilityListener {

    /**
     * Called on UI visibility changes.
     *
     * @param visibility visibility flags passed by system
     */
    void onUiVisibilityChanged(int visibility);
}
