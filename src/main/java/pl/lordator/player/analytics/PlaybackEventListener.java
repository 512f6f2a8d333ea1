package pl.lordator.player.analytics;

import pl.lordator.player.playback2.PlaybackTimes;

/**
 * Listens for playback events occurrences.
 */
public interface PlaybackEventListener {

    /**
     * Called when collected playback times are reported.
     *
     * @param playbackTimes playback times for selected action
     */
    void onPlaybackEventOccurred(PlaybackTimes playbackTimes);
}
