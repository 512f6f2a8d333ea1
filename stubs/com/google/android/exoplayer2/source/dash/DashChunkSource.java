package com.google.android.exoplayer2.source.dash;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): loads DASH segments (the stand-in loads none). */
public interface DashChunkSource {
    interface Factory {
    }
}
