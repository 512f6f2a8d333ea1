package pl.lordator.player.controls.visibility;

/**
 * <p>
 * <B>AdvertControls</B> is type of {@link ControlsPolicy} to apply UI state for adverts.
 */
public final class AdvertControls extends ControlsPolicy {

    /**
     * Adverts show the controller and play button, but it stays disabled so the user cannot seek;
     * it hides after 2000 ms.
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
        return 2000;
    }
}
