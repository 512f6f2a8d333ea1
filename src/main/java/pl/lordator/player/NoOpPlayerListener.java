package pl.lordator.player;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.PlayerMessage;

/**
 * Listener for callers that need no events; methods are final so it cannot be subclassed into a
 * partial listener.
 */
public final class NoOpPlayerListener implements PlayerListener {

    /**
     * All callbacks below are left empty, so events are dropped without error.
     */
    @Override
    public final void onPlayerCreated(PlayerConfig config) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoProgressChanged(int currentSecond, int duration) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoInfoPrepared(VideoInfo info) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoStarted(VideoInfo info) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoEnded(VideoInfo info) {
        //no implementation on purpose
    }

    @Override
    public final void onAudioToggled(boolean isMuted) {
        //no implementation on purpose
    }

    @Override
    public final void onFullScreenToggled(boolean isFullscreen) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoStopped(VideoInfo info) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoPaused(VideoInfo info) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoResumed(VideoInfo info) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoSkipped(VideoInfo info) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoStartBuffering() {
        //no implementation on purpose
    }

    @Override
    public final void onVideoEndBuffering() {
        //no implementation on purpose
    }

    @Override
    public final void onVideoBitrateChange(int bitrate) {
        //no implementation on purpose
    }

    @Override
    public final void onVideoResolutionChange(int width, int height) {
        //no implementation on purpose
    }

    @Override
    public final void onPlayerViewSizeChange(int width, int height) {
        //no implementation on purpose
    }

    @Override
    public final void onPlayerDestroyed() {
        //no implementation on purpose
    }

    /**
     * Closing is ignored, so a player using this listener cannot close its host activity.
     */
    @Override
    public final void closeActivity() {
        //no implementation on purpose
    }

    /**
     * Messages are dropped and never shown.
     */
    @Override
    public final void showMessage(PlayerMessage messageAction) {

    }
}
