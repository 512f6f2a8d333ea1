package com.google.android.exoplayer2.metadata;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the metadata renderer's output (the stand-in reads no timed metadata). */
public final class MetadataRenderer {
    public interface Output {
        void onMetadata(Metadata metadata);
    }

    private MetadataRenderer() {
    }
}
