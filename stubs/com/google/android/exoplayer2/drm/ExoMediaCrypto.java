package com.google.android.exoplayer2.drm;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): a media crypto object. */
public interface ExoMediaCrypto {
}
