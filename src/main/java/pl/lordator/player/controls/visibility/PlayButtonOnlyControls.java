package pl.lordator.player.controls.visibility;

/**
 * <p>
 * <B>PlayButtonOnlyControls</B> is type of {@link ControlsPolicy} applied when no other policy matches.
 */
public final class PlayButtonOnlyControls extends ControlsPolicy {

    /**
     * Fallback policy: no controller at all, only the play button, so the hide timeout is 0.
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
        return true;
    }

    @Override
    public int getMediaControllerHideTimeout() {
        return 0;
    }
}
