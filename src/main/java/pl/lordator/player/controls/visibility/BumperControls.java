package pl.lordator.player.controls.visibility;

/**
 * <p>
 * <B>BumperControls</B> is type of {@link ControlsPolicy} to apply UI state for bumpers.
 */
public final class BumperControls extends ControlsPolicy {

    /**
     * Bumpers show a disabled controller with no play button; it hides after 1000 ms, faster than
     * any other policy.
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
        return false;
    }

    @Override
    public int getMediaControllerHideTimeout() {
        return 1000;
    }
}
