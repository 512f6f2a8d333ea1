package pl.lordator.player.controls.visibility;

/**
 * <p>
 * <B>HlsMovieControls</B> is type of {@link ControlsPolicy} to apply UI state for HLS movies.
 */
public final class HlsMovieControls extends ControlsPolicy {

    /**
     * HLS movies show the controller but keep it disabled, unlike MovieControls; it hides after
     * 5000 ms.
     */
    @Override
    public boolean isMediaControllerEnabled() {
        return false;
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
