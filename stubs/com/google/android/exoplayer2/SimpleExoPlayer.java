/*
 * Listeners here never hear onLoadingChanged or onTracksChanged, which ExoPlayer reports as media
 * loads and tracks are chosen.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the player. It renders
 * nothing. prepare loads the media's description on a loading thread (and its DRM keys, through the
 * session manager, when the media is protected), then the player is READY with the media's duration
 * and keeps time: while READY and playWhenReady the position follows the clock, and at the duration
 * the state becomes ENDED. Listeners hear every state change on the thread that created the player.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            clockRunning = false;
            setState(STATE_ENDED);
        }
    };
    private VideoListener videoListener;
    private Surface surface;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long clockStartMs;
    private boolean clockRunning;
    private int loadCount;

    SimpleExoPlayer(DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void clearVideoSurface() {
        surface = null;
    }

    @Override
    public void prepare(final MediaSource mediaSource) {
        final int load = ++loadCount;
        // The position carries over from before, while ExoPlayer's prepare(source) resets it to
        // the media's default position.
        durationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final MediaSource.Media media = mediaSource.load();
                    if (media.drmInitData != null) {
                        if (drmSessionManager == null) {
                            throw new IllegalStateException("Media requires a DrmSessionManager");
                        }
                        drmSessionManager.acquireSession(media.drmInitData);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load == loadCount) {
                                onLoaded(media);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load == loadCount) {
                                setState(STATE_IDLE);
                                for (EventListener listener : listeners) {
                                    listener.onPlayerError(new ExoPlaybackException(e));
                                }
                            }
                        }
                    });
                }
            }
        }, "ExoPlayer stand-in loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void onLoaded(MediaSource.Media media) {
        durationMs = media.durationMs;
        for (EventListener listener : listeners) {
            // An empty Timeline and a null manifest go out here, where ExoPlayer passes the
            // source's real timeline and manifest.
            listener.onTimelineChanged(new Timeline(), null);
        }
        if (media.format != null && media.format.width > 0 && videoListener != null) {
            // Rotation is fixed at 0 and the pixel ratio at 1 here, where ExoPlayer reports the
            // track format's own values.
            videoListener.onVideoSizeChanged(media.format.width, media.format.height, 0, 1f);
        }
        setState(durationMs != C.TIME_UNSET && positionMs >= durationMs ? STATE_ENDED : STATE_READY);
        if (surface != null && videoListener != null) {
            // Fires as soon as the media loads, and only if a surface was set before that.
            // ExoPlayer fires it once a frame is actually drawn.
            videoListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            setState(state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        long target = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        stopClock();
        this.positionMs = target;
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
        if (state == STATE_READY || state == STATE_ENDED) {
            setState(durationMs != C.TIME_UNSET && target >= durationMs ? STATE_ENDED : STATE_READY);
        }
    }

    @Override
    public void release() {
        loadCount++;
        stopClock();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        listeners.clear();
        videoListener = null;
        surface = null;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = clockRunning ? positionMs + SystemClock.elapsedRealtime() - clockStartMs : positionMs;
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    /** The whole media is at hand once loaded; live media has no known end to buffer to. */
    @Override
    public int getBufferedPercentage() {
        return (state == STATE_READY || state == STATE_ENDED) && durationMs != C.TIME_UNSET ? 100 : 0;
    }

    private void setState(int newState) {
        state = newState;
        boolean run = state == STATE_READY && playWhenReady;
        if (run && !clockRunning) {
            clockStartMs = SystemClock.elapsedRealtime();
            clockRunning = true;
            if (durationMs != C.TIME_UNSET) {
                handler.postDelayed(endOfMedia, durationMs - positionMs);
            }
        } else if (!run) {
            stopClock();
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void stopClock() {
        if (clockRunning) {
            positionMs = getCurrentPosition();
            clockRunning = false;
            handler.removeCallbacks(endOfMedia);
        }
    }
}
