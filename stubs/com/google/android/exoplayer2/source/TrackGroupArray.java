package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the available tracks. */
public final class TrackGroupArray {
}
