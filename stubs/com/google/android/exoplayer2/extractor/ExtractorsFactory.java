package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): what reads container formats. */
public interface ExtractorsFactory {
}
