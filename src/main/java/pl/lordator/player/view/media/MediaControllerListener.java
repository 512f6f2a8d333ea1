package pl.lordator.player.view.media;

/**
 * Receives panel visibility changes and fullscreen button clicks from the media controls.
 */
public interface MediaControllerListener {

    void onMediaControllerVisibilityChanged(boolean visible);

    void onFullscreenClicked();

}
