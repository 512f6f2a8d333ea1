/*
 * Splits the wall-clock time between media timer ticks into play, pause and stalled time, adds
 * buffering spans bounded by BUFFERING_START and BUFFERING_STOP events, and reports the totals to
 * the listener on an ENDED event or after idling. Each report zeroes the counters and stamps
 * endedTime. Both event handlers share the buffering flag, so a stalled position inside a
 * buffering span is not counted as stalled.
 */
package pl.lordator.player.analytics;

import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.player.event.PlayerEvent;
import pl.lordator.player.event.PlayerEventType;
import pl.lordator.player.playback2.PlaybackTimes;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;

public final class PlaybackTimeTracker implements MediaTimerListener, PlaybackTimes {

    //one minute
    private static final long idleTimeoutMillis = TimeUnit.MINUTES.toMillis(1);
    private int pauseTime;
    private int playTime;
    private int bufferingTime;
    private int waitingTime;
    private int errorTime;
    private long bufferingStartTime;
    private long lastTickTime;
    private long lastPositionMillis;
    private long endedTime;
    private PlaybackEventListener listener;
    private boolean buffering;
    /**
     * Each interval is classified by the playing state seen at the previous tick; the initial true
     * only applies when a buffering tick set lastTickTime before any normal tick.
     */
    private boolean playing = true;

    public PlaybackTimeTracker(PlaybackEventListener listener) {
        this.listener = listener;
    }

    public final void release() {
        listener = null;
    }

    @Override
    public final void onMediaTimerUpdated(MediaTimerState state) {
        // Ticks at position zero that are not buffering change nothing, so their time falls into
        // the next counted interval.
        if (state.getPositionInSec() != 0 && !state.isBuffering()) {
            if (lastTickTime != 0) {
                if(!playing) {
                    pauseTime += System.currentTimeMillis() - lastTickTime;
                } else if (lastPositionMillis != state.getPositionInMillis()) {
                    playTime += System.currentTimeMillis() - lastTickTime;
                    endedTime = 0;
                } else if(!buffering) {
                    errorTime += System.currentTimeMillis() - lastTickTime;
                }
            }
            lastPositionMillis = state.getPositionInMillis();
            lastTickTime = System.currentTimeMillis();
            playing = state.isPlaying();
        } else if (state.isBuffering()) {
            lastTickTime = System.currentTimeMillis();
        }
        // endedTime is set by the last reset and cleared once playback advances, so this reports
        // again each tick once more than a minute has passed since it without playback.
        boolean isPlaybackIdled = endedTime > 0
                && System.currentTimeMillis() - endedTime > idleTimeoutMillis;
        if (isPlaybackIdled) {
            resetCounters();
        }
    }

    @Subscribe
    public final void onEventOccurred(PlayerEvent event) {
        if (PlayerEventType.ENDED.equals(event.getType())) {
            resetCounters();
        }
    }

    /**
     * With no listener, as after release, counters are neither reported nor cleared; buffering
     * state and lastTickTime survive a reset.
     */
    private void resetCounters() {
        if (listener != null) {
            listener.onPlaybackEventOccurred(this);
            pauseTime = 0;
            playTime = 0;
            bufferingTime = 0;
            waitingTime = 0;
            errorTime = 0;
            endedTime = System.currentTimeMillis();
        }
    }

    @Subscribe
    public final void onEventOccurred(KropkaEvent kropkaEvent) {
        if (KropkaEventType.BUFFERING_START.equals(kropkaEvent.getKropkaEventType())) {
            bufferingStartTime = System.currentTimeMillis();
            buffering = true;
        } else if (KropkaEventType.BUFFERING_STOP.equals(kropkaEvent.getKropkaEventType())) {
            long bufferingStopTime = System.currentTimeMillis();
            // A stop without a preceding start adds nothing.
            if (bufferingStartTime != 0) {
                bufferingTime += (bufferingStopTime - bufferingStartTime);
            }
            bufferingStartTime = 0;
            buffering = false;
        }
    }

    /**
     * The getters widen the int counters to long.
     */
    @Override
    public final long getPauseTime() {
        return pauseTime;
    }

    @Override
    public final long getWaitingTime() {
        return waitingTime;
    }

    @Override
    public final long getPlayTime() {
        return playTime;
    }

    @Override
    public final long getBufferingTime() {
        return bufferingTime;
    }

    @Override
    public final long getErrorTime() {
        return errorTime;
    }
}
