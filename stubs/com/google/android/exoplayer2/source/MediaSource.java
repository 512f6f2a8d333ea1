package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): a piece of media to play. The stand-in player plays no
 * samples: it loads the media's description (its manifest, or an MP4's movie box) and keeps time. */
public interface MediaSource {

    /** What loading tells the player; durationMs is C.TIME_UNSET for live media. */
    final class Media {
        public final long durationMs;
        public final Format format;
        public final byte[] drmInitData;

        public Media(long durationMs, Format format, byte[] drmInitData) {
            this.durationMs = durationMs;
            this.format = format;
            this.drmInitData = drmInitData;
        }
    }

    /** Loads the description over the source's data source; runs on the player's loading thread. */
    Media load() throws IOException;
}
