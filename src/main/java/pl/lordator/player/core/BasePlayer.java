/*
 * Shared playback flow for player backends: subclasses supply the engine hooks (onPlay, onPause,
 * the can* checks, startPreBuffering), and this class sends each state change to the listener, the
 * callback, the event bus and the one-time event sender. A queue is walked by handing each entry
 * to the AdVisitor through execute. When a video ends, or a connection or format error occurs, the
 * next entry runs. The buffering, playbackEnded, endEventSent and preBufferStarted flags carry
 * state between callbacks. After release() the listener, callback and render controller are
 * dropped, and pause, resume and the engine part of stop are skipped.
 */
package pl.lordator.player.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.mediastats.event.UnloadStats;
import pl.lordator.player.PlayerListener;
import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.controls.visibility.ControlsPolicy;
import pl.lordator.player.render.RenderViewController;
import pl.lordator.player.dialog.NetworkErrorDialog;
import pl.lordator.player.dialog.UnsupportedFormatDialog;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.event.OneTimeEventSender;
import pl.lordator.player.event.PlayerEvent;
import pl.lordator.player.event.PlayerEventType;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.playlist.PlaybackQueue;
import pl.lordator.player.media.AdVisitor;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.media.AdExecutor;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;

/**
 * Also implements MediaTimerListener, so each timer tick drives the pre-buffering check and the
 * progress report in onMediaTimerUpdated.
 */
public abstract class BasePlayer implements Player2, MediaTimerListener {

    static final String TAG = BasePlayer.class.getSimpleName();

    protected Context context;
    private RenderViewController renderViewController;
    private String sessionId;
    /**
     * Set once the end-of-item pre-buffer has been triggered, so startPreBuffering runs once until
     * onVideoEnded clears the flag.
     */
    private boolean preBufferStarted;

    private OneTimeEventSender eventControl;
    private PlayerListener playerListener;
    private PlayerCallback playerCallback;
    protected PlayerConfig playerConfig;
    private AdVisitor itemExecutor;

    /**
     * Stays null until play(PlaybackQueue) is called; next and queueItem do nothing while it is
     * null.
     */
    private PlaybackQueue playlist;
    private boolean buffering;
    /**
     * Set by release and never cleared again.
     */
    private boolean released;
    /**
     * Set when an item ends and cleared when one starts; while it is set, stop does not report
     * onVideoStopped.
     */
    private boolean playbackEnded;
    /**
     * Set when a movie has sent PLAYING_END, which keeps stop from also sending UnloadStats;
     * play(MediaItem) clears it for each new item.
     */
    private boolean endEventSent;

    /**
     * Copies the builder's fields without checks, so any collaborator left unset stays null; the
     * null checks below cover only the listener, callback and render controller.
     */
    public BasePlayer(PlayerBuilder builder) {
        this.context = builder.appContext;
        this.playerConfig = builder.playerConfig;
        this.renderViewController = builder.renderViewProvider;
        this.itemExecutor = builder.itemExecutor;
        this.eventControl = builder.eventControl;
        this.playerCallback = builder.playerCallback;
        this.playerListener = builder.playerListener;
        this.sessionId = builder.sessionId;
    }

    @Override
    public void play(PlaybackQueue playlist) {
        this.playlist = playlist;
        runItem(playlist.first());
    }

    @Override
    public void next() {
        if (playlist != null && playlist.hasNext()) {
            runItem(playlist.next());
        }
    }

    /**
     * Double dispatch: the entry itself chooses which itemExecutor method handles it.
     */
    private void runItem(AdExecutor item) {
        if (item != null) {
            item.execute(itemExecutor);
        }
    }

    @Override
    public void play(MediaItem item) {
        playerListener.onVideoInfoPrepared(new VideoInfo(item));
        // Cleared before playback so that a stop on this new item can send UnloadStats again.
        endEventSent = false;
        onPlay(item);
        // The item is read back from the subclass after onPlay, so the events carry whatever the
        // engine now reports as current.
        MediaItem actualPlaylistItem = getActualPlaylistItem();
        EventBus.send(new PlayerEvent(PlayerEventType.PLAY, actualPlaylistItem));
        eventControl.simpleLicenseAcquired();
        // Adverts get the license event but not the playing-start event.
        if (!actualPlaylistItem.isAdvert()) {
            eventControl.playingStartEventOccurred();
        }
        playerCallback.onPlayerChanged(this, item);
    }

    @Override
    public void pause(boolean fromUser) {
        if (released)
            return;
        // Both guards must pass: after release, or when the engine refuses, no hook runs and no
        // events are sent.
        if (canPause()) {
            onPause(fromUser);
            playerListener.onVideoPaused(new VideoInfo(getActualPlaylistItem()));
            EventBus.send(new PlayerEvent(PlayerEventType.PAUSE, getActualPlaylistItem()));
            if (isMovie()) {
                EventBus.send(new KropkaEvent(KropkaEventType.PAUSED));
            }
        }
    }

    @Override
    public void resume(boolean fromUser) {
        if (released)
            return;
        if (canResume()) {
            onResume(fromUser);
            // The render view is shown again on resume, and the callback hears about the current
            // item as if the player had just changed.
            if (renderViewController != null) {
                renderViewController.show(this);
            }
            if (playerCallback != null) {
                playerCallback.onPlayerChanged(this, getActualPlaylistItem());
            }
            if (playerListener != null) {
                playerListener.onVideoResumed(new VideoInfo(getActualPlaylistItem()));
            }
            EventBus.send(new PlayerEvent(PlayerEventType.RESUME, getActualPlaylistItem()));
            if (isMovie()) {
                EventBus.send(new KropkaEvent(KropkaEventType.PLAYING));
            }
        }

    }

    protected void onStreamBitrateChanged(int bitrate) {
        if (playerCallback != null) {
            playerCallback.onStreamBitrateChanged(bitrate);
        }

        if (playerListener != null) {
            playerListener.onVideoBitrateChange(bitrate);
        }
    }

    protected void onVideoResolutionChange(int width, int height) {
        if (playerListener != null) {
            playerListener.onVideoResolutionChange(width, height);
        }
    }

    @Override
    public void stop() {
        if (!released && canStop()) {
            // The listener is skipped for an item that already reported its end, so one item is
            // never reported as both ended and stopped.
            if (!playbackEnded && (playerListener != null) && getActualPlaylistItem() != null) {
                playerListener.onVideoStopped(new VideoInfo(getActualPlaylistItem()));
            }
            onStop();
            EventBus.send(new PlayerEvent(PlayerEventType.STOP, getActualPlaylistItem()));
        }

        // sent even after release, unless the movie already reported its end
        if (!endEventSent && isMovie()) {
            EventBus.send(new UnloadStats());
        }

    }

    protected boolean canSeekTo(long newFox) {
        // True only when the target is more than 1000 ms from the duration, in either direction.
        // Duration 60000 with newFox 59500 gives a difference of 500, so false; newFox 58000 gives
        // 2000, so true.
        return Math.abs(getDuration() - newFox) > TimeUnit.SECONDS.toMillis(1);
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    protected void onVideoStartBuffering() {
        // Fires only for movies that are not fully buffered and not already buffering, so repeated
        // stall callbacks send BUFFERING_START once per stall.
        if (isMovie() && getBufferPercentage() != 100 && !buffering) {
            if (playerListener != null) {
                playerListener.onVideoStartBuffering();
            }
            buffering = true;
            EventBus.send(new KropkaEvent(KropkaEventType.BUFFERING_START));
        }
    }

    protected void onVideoStarted() {
        // Cleared so that a later stop on this item reports onVideoStopped.
        playbackEnded = false;
        EventBus.send(new PlayerEvent(PlayerEventType.STARTED, getActualPlaylistItem()));
        // Closes any open buffering span before the start and PLAYING events go out.
        onVideoStopBuffering();
        if (renderViewController != null) {
            renderViewController.show(this);
        }
        if ((playerListener != null) && getActualPlaylistItem() != null) {
            playerListener.onVideoStarted(new VideoInfo(getActualPlaylistItem()));
        }
        if (playerCallback != null) {
            playerCallback.onVideoStarted(getActualPlaylistItem());
        }
        // isMovie has already confirmed a non-null item, and the short-circuit keeps hasDrm from
        // being called otherwise.
        boolean drm = isMovie() && getActualPlaylistItem().hasDrm();
        if (drm) {
            EventBus.send(new KropkaEvent(KropkaEventType.LICENSE_ACQUIRED));
        }
        if (isMovie()) {
            EventBus.send(new KropkaEvent(KropkaEventType.PLAYING));
        }
        eventControl.playerPlayReadyEventOccurred();
    }

    protected void onVideoStopBuffering() {
        if (isMovie() && buffering) {
            if (playerListener != null) {
                playerListener.onVideoEndBuffering();
            }
            EventBus.send(new KropkaEvent(KropkaEventType.BUFFERING_STOP));
            buffering = false;
        }
    }

    protected void onVideoEnded() {
        // Set before the events go out, so a stop triggered by a listener reacting to the end
        // skips onVideoStopped.
        playbackEnded = true;
        if (isMovie()) {
            endEventSent = true;
            EventBus.send(new KropkaEvent(KropkaEventType.PLAYING_END));
        }
        EventBus.send(new PlayerEvent(PlayerEventType.ENDED, getActualPlaylistItem()));
        // Reset so the next item can pre-buffer once.
        preBufferStarted = false;
        if ((playerListener != null) && getActualPlaylistItem() != null) {
            playerListener.onVideoEnded(new VideoInfo(getActualPlaylistItem()));
        }
        if ((playerCallback != null) && getActualPlaylistItem() != null) {
            playerCallback.onVideoEnded(getActualPlaylistItem());
        }
        // Advances to the next queue entry; at the end of the queue nothing further runs.
        next();
    }

    protected void onConnectionError() {
        // Errors are shown as dialog entries placed in the queue rather than handled directly.
        queueItem(new NetworkErrorDialog());
    }

    protected void onVideoFormatError() {
        queueItem(new UnsupportedFormatDialog());
    }

    // the item is only inserted for movies; the playlist advances either way
    private void queueItem(AdExecutor item) {
        if (playlist != null) {
            if (isMovie()) {
                playlist.addNext(item);
            }
            next();
        }
    }

    private boolean isMovie() {
        // False when there is no current item, which lets callers use it as a null guard.
        MediaItem item = getActualPlaylistItem();
        return (item != null) && VideoType.MOVIE.equals(item.getVideoType());
    }

    @Override
    public void onMediaTimerUpdated(MediaTimerState state) {
        if (!preBufferStarted) {
            int pos = state.getPositionInSec();
            int dur = state.getDurationInSec();
            // fully buffered and at most 10 seconds left
            boolean prebufferingConditions = getBufferPercentage() == 100 && (dur - pos) <= 10;

            if (prebufferingConditions) {
                preBufferStarted = true;
                startPreBuffering();
            }
        }

        // Progress is forwarded on every tick, whatever the pre-buffer state.
        if (playerListener != null) {
            playerListener.onVideoProgressChanged(state.getPositionInSec(), state.getDurationInSec());
        }
    }


    protected Context getContext() {
        return context;
    }

    protected RenderViewController getRenderViewController() {
        return renderViewController;
    }

    protected String getSessionId() {
        return sessionId;
    }

    @Override
    public ControlsPolicy getConfiguration() {
        // Built fresh on each call from the config and the current item, so it follows item
        // changes.
        return ControlsPolicy.create(playerConfig, getActualPlaylistItem());
    }

    @Override
    public void release() {
        // The controller is released once and then nulled, so a second release skips it.
        if (renderViewController != null) {
            renderViewController.release();
            renderViewController = null;
        }
        playerListener = null;
        playerCallback = null;
        released = true;
    }

    /**
     * Engine hooks called by the public methods above once their guards pass; each can* result
     * decides whether the matching on* hook and its events run at all.
     */
    protected abstract void onPlay(MediaItem item);

    protected abstract void onPause(boolean fromUser);

    protected abstract void onResume(boolean fromUser);

    protected abstract void onStop();

    protected abstract boolean canPause();

    protected abstract boolean canResume();

    protected abstract boolean canStop();

    /**
     * Called from onMediaTimerUpdated once the item is fully buffered and near its end.
     */
    protected abstract void startPreBuffering();


}
