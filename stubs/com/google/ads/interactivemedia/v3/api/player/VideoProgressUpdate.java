package com.google.ads.interactivemedia.v3.api.player;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): a position and duration in milliseconds. */
public final class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long currentTimeMs;

    /** The stand-in reads the position only. */
    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }
}
