package pl.lordator.player.playback;

/**
 * Callback for current video bitrate in stream source.
 */
interface BitrateChangeListener {

    /**
     * Bitrate in bits per second, as taken from the track format.
     */
    void onStreamBitrateChanged(int bitrateBps);
}
