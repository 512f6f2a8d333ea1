/*
 * Fans each player callback out to two delegates. The PlayerListener gets every call unchanged,
 * while the EventListener gets a translated logging call for only some of them, for example PAUSE
 * for onVideoPaused and nothing for onFullScreenToggled. Both delegates start as NoOp instances,
 * and the setters and release() put a NoOp instance in place of null. release() logs a close event
 * through the current analytics delegate and then swaps both fields, so later callbacks go to the
 * new NoOp instances.
 */
package pl.lordator.player;

import com.gemius.sdk.stream.Player.EventType;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.gemius.EventListener;
import pl.lordator.player.gemius.NoOpEventListener;
import pl.lordator.player.media.PlayerMessage;

/**
 * Object responsible for informing {@link PlayerListener} and {@link EventListener} about player state.
 */
final class PlayerTracker implements PlayerListener {

    /**
     * Never null: the constructor, setPlayerListener and release all store an object here, a NoOp
     * instance whenever no listener is given, so every callback can forward without a check.
     */
    private PlayerListener playerListener;
    /**
     * Held under the same non-null rule as playerListener; only some callbacks reach it, each
     * translated into a logging call.
     */
    private EventListener analyticsListener;

    PlayerTracker() {
        this.playerListener = new NoOpPlayerListener();
        this.analyticsListener = new NoOpEventListener();
    }

    /**
     * Ignores the byte argument and builds the same state as the no-argument constructor.
     */
    PlayerTracker(byte b) {
        this();
    }

    /**
     * Sets the PlayerListener; passing null restores the no-op listener.
     */
    public final void setPlayerListener(PlayerListener playerListener) {
        if (playerListener == null) {
            this.playerListener = new NoOpPlayerListener();
        } else {
            this.playerListener = playerListener;
        }
    }

    public final void setAnalyticsListener(EventListener eventListener) {
        if (eventListener == null) {
            this.analyticsListener = new NoOpEventListener();
        } else {
            this.analyticsListener = eventListener;
        }
    }

    public final void release() {
        // logCloseEvent must run before the swap. Afterwards analyticsListener refers to a new
        // NoOpEventListener, and the close event would never reach the listener that received the
        // earlier events.
        analyticsListener.logCloseEvent();
        playerListener = new NoOpPlayerListener();
        analyticsListener = new NoOpEventListener();
    }

    @Override
    public final void onPlayerCreated(PlayerConfig playerConfig) {
        // Every forwarding method calls playerListener first and analyticsListener second, so an
        // exception thrown by the player listener keeps the analytics call from running.
        playerListener.onPlayerCreated(playerConfig);
        analyticsListener.onPlayerConfigProvided(playerConfig);
    }

    @Override
    public final void onVideoProgressChanged(int currentPosition, int videoDuration) {
        playerListener.onVideoProgressChanged(currentPosition, videoDuration);
    }

    @Override
    public final void onVideoInfoPrepared(VideoInfo videoInfo) {
        playerListener.onVideoInfoPrepared(videoInfo);
        analyticsListener.logNewEvent(videoInfo);
    }

    @Override
    public final void onVideoStarted(VideoInfo videoInfo) {
        playerListener.onVideoStarted(videoInfo);
        // onStartPlaying comes before the PLAY event here. onVideoResumed logs PLAY without
        // calling onStartPlaying, and onVideoPaused logs PAUSE without onStopPlaying, so only
        // start and stop make these extra calls.
        analyticsListener.onStartPlaying();
        analyticsListener.logEvent(EventType.PLAY, videoInfo);
    }

    @Override
    public final void onVideoEnded(VideoInfo videoInfo) {
        playerListener.onVideoEnded(videoInfo);
        analyticsListener.logEvent(EventType.COMPLETE, videoInfo);
    }

    @Override
    public final void onAudioToggled(boolean isOn) {
        playerListener.onAudioToggled(isOn);
        analyticsListener.logVolumeChangeEvent(isOn);
    }

    @Override
    public final void onFullScreenToggled(boolean isOn) {
        playerListener.onFullScreenToggled(isOn);
    }

    @Override
    public final void onVideoStopped(VideoInfo videoInfo) {
        playerListener.onVideoStopped(videoInfo);
        analyticsListener.onStopPlaying();
        analyticsListener.logEvent(EventType.STOP, videoInfo);
    }

    @Override
    public final void onVideoPaused(VideoInfo videoInfo) {
        playerListener.onVideoPaused(videoInfo);
        analyticsListener.logEvent(EventType.PAUSE, videoInfo);
    }

    @Override
    public final void onVideoResumed(VideoInfo videoInfo) {
        playerListener.onVideoResumed(videoInfo);
        analyticsListener.logEvent(EventType.PLAY, videoInfo);
    }

    @Override
    public final void onVideoSkipped(VideoInfo videoInfo) {
        playerListener.onVideoSkipped(videoInfo);
        analyticsListener.logEvent(EventType.SKIP, videoInfo);
    }

    @Override
    public final void onVideoStartBuffering() {
        playerListener.onVideoStartBuffering();
        // BUFFER is logged without a VideoInfo, and onVideoEndBuffering logs no analytics event at
        // all.
        analyticsListener.logEvent(EventType.BUFFER);
    }

    @Override
    public final void onVideoEndBuffering() {
        playerListener.onVideoEndBuffering();
    }

    @Override
    public final void onVideoBitrateChange(int bitrate) {
        playerListener.onVideoBitrateChange(bitrate);
    }

    @Override
    public final void onVideoResolutionChange(int height, int width) {
        playerListener.onVideoResolutionChange(height, width);
        // height and width are passed on in the order they arrive: to logChangeQualityEvent here,
        // and to logChangeResolutionEvent for view size changes.
        analyticsListener.logChangeQualityEvent(height, width);
    }

    @Override
    public final void onPlayerViewSizeChange(int height, int width) {
        playerListener.onPlayerViewSizeChange(height, width);
        analyticsListener.logChangeResolutionEvent(height, width);
    }

    @Override
    public final void onPlayerDestroyed() {
        playerListener.onPlayerDestroyed();
    }

    @Override
    public final void closeActivity() {
        playerListener.closeActivity();
    }

    @Override
    public final void showMessage(PlayerMessage message) {
        playerListener.showMessage(message);
    }
}
