package com.google.android.exoplayer2.drm;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): gets the keys protected media needs. */
public interface DrmSessionManager<T extends ExoMediaCrypto> {
    /** Gets the keys for media with the given init data; called on the player's loading thread. */
    void acquireSession(byte[] initData) throws Exception;
}
