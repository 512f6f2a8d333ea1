package pl.lordator.player.controls.visibility;

/**
 * <p>
 * <B>MovieControls</B> is type of {@link ControlsPolicy} to apply UI state for movies.
 */
public final class MovieControls extends ControlsPolicy {

    /**
     * The only policy with an enabled controller; it hides after 5000 ms.
     */
    @Override
    public boolean isMediaControllerEnabled() {
        return true;
    }

    @Override
    public boolean isMediaControllerVisible() {
        return true;
    }

    @Override
    public boolean isPlayButtonVisible() {
        return true;
    }

    @Override
    public int getMediaControllerHideTimeout() {
        return 5000;
    }
}
