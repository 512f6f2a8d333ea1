package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): makes HttpURLConnection data sources with the given user agent. */
public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        // The listener is ignored, unlike ExoPlayer's factory.
        this.userAgent = userAgent;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent);
    }
}
