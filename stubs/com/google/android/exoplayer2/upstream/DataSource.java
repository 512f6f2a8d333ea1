package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): a source of bytes. */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the source; returns the length of the data, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to length bytes; returns -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
