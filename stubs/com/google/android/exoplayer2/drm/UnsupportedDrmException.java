package com.google.android.exoplayer2.drm;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the DRM scheme is not supported. */
public final class UnsupportedDrmException extends Exception {
    public UnsupportedDrmException(String message) {
        // Takes a message; ExoPlayer's constructor takes an int reason.
        super(message);
    }
}
