/*
 * Durations per playback state, copied into PlaybackStats by MediaStatsEventBuilder.
 */
package pl.lordator.player.playback2;

public interface PlaybackTimes {

    long getPlayTime();

    long getPauseTime();

    long getBufferingTime();

    long getWaitingTime();

    long getErrorTime();
}
