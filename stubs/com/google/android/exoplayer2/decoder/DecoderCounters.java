package com.google.android.exoplayer2.decoder;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): decoder statistics. */
public final class DecoderCounters {
}
