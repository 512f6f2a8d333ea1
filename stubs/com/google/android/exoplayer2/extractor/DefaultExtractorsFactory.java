package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the default container readers; the stand-in reads MP4 (see ExtractorMediaSource). */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
