package pl.lordator.player.controls.visibility;

/**
 * <p>
 * <B>NoControls</B> is type of {@link ControlsPolicy} applied when the player configuration hides the media controller.
 */
public final class NoControls extends ControlsPolicy {

    /**
     * Hides everything, play button included; the 0 timeout matters only because the controller
     * never shows.
     */
    @Override
    public boolean isMediaControllerEnabled() {
        return false;
    }

    @Override
    public boolean isMediaControllerVisible() {
        return false;
    }

    @Override
    public boolean isPlayButtonVisible() {
        return false;
    }

    @Override
    public int getMediaControllerHideTimeout() {
        return 0;
    }
}
