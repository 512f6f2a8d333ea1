/*
 * Snapshot of playback built by TimerStateBuilder and passed to MediaTimerListener callbacks. It
 * holds the play and buffer flags, the video type, and position and duration in both milliseconds
 * and rounded seconds.
 */
package pl.lordator.player.timer;

import pl.lordator.player.playback.video.VideoType;

public final class MediaTimerState {

    private final boolean playing;
    private final boolean buffering;
    private final VideoType videoType;
    private final int positionInSec;
    private final long positionInMillis;
    private final int durationInSec;
    private final long durationInMillis;

    /**
     * Package-private, so instances come only from TimerStateBuilder.build, which passes the
     * builder whose fields are copied here once.
     */
    MediaTimerState(TimerStateBuilder builder) {
        playing = builder.playing;
        buffering = builder.buffering;
        videoType = builder.videoType;
        positionInSec = builder.positionInSec;
        positionInMillis = builder.positionInMillis;
        durationInSec = builder.durationInSec;
        durationInMillis = builder.durationInMillis;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final boolean isBuffering() {
        return buffering;
    }

    public final VideoType getVideoType() {
        return videoType;
    }

    public final int getPositionInSec() {
        return positionInSec;
    }

    public final long getPositionInMillis() {
        return positionInMillis;
    }

    public final int getDurationInSec() {
        return durationInSec;
    }

    /**
     * Example output: Playing: true | sec: 3/120 | millis: 2600/120000.
     */
    @Override
    public final String toString() {
        return String.format("Playing: %s | sec: %d/%d | millis: %d/%d", playing, positionInSec,
                durationInSec, positionInMillis, durationInMillis);
    }
}
