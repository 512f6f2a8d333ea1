package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): a playback failure, wrapping its cause. */
public final class ExoPlaybackException extends Exception {
    /**
     * The library makes these through source, renderer or unexpected factories with a type; this
     * stub keeps only the cause.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
