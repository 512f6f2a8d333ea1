package com.google.android.exoplayer2.metadata;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): timed metadata. */
public final class Metadata {
}
