package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): a data source over HTTP. */
public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }

    void setRequestProperty(String name, String value);
}
