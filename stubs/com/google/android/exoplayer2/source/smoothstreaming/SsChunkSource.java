package com.google.android.exoplayer2.source.smoothstreaming;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): loads SmoothStreaming fragments (the stand-in loads none). */
public interface SsChunkSource {
    interface Factory {
    }
}
