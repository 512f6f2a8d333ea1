package com.google.android.exoplayer2.drm;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the platform media crypto. */
public final class FrameworkMediaCrypto implements ExoMediaCrypto {
}
