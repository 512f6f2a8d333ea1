package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): what to read: the uri and an optional POST body. The stand-in's data sources read the whole resource, so the range, key and flags are not kept. */
public final class DataSpec {
    public static final int FLAG_ALLOW_GZIP = 1;

    public final Uri uri;
    public final byte[] postBody;

    public DataSpec(Uri uri) {
        this(uri, null, 0, 0, -1, null, 0);
    }

    public DataSpec(Uri uri, byte[] postBody, long absoluteStreamPosition, long position, long length, String key,
                    int flags) {
        this.uri = uri;
        this.postBody = postBody;
    }
}
