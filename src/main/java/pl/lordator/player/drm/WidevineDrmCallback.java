/*
 * Serves ExoPlayer's MediaDrmCallback for Widevine by posting the player's key request to the
 * license server and returning the raw response bytes. It reuses the settings inherited from
 * DrmRequest: the video id and client id go into HTTP headers, and the session-modified license
 * URL is the target. Provisioning requests are answered with an empty array and make no network
 * call.
 */
package pl.lordator.player.drm;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends existing DRM request.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class WidevineDrmCallback extends DrmRequest implements MediaDrmCallback {

    /**
     * A fresh data source is created from this factory for each license request, so headers set
     * for one request do not carry over to the next.
     */
    private HttpDataSource.Factory requestSource;

    public WidevineDrmCallback(final DrmRequestBuilder request, final HttpDataSource.Factory requestSource) {
        super(request);
        this.requestSource = requestSource;
    }

    @Override
    public final byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        return new byte[0];
    }

    @Override
    public final byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        // Headers are collected first and then applied to the data source before the stream opens
        // the connection.
        final Map<String, String> headers = new HashMap<>();
        headers.put("licenseChallenge", "WidevineProvider");
        headers.put("contentId", getVideoId());
        headers.put("clientId", getClientId());
        return WidevineDrmCallback.executeLicenseRequest(requestSource, getLicenseUrl(), request.getData(), headers);
    }

    private static byte[] executeLicenseRequest(final HttpDataSource.Factory requestSource, final String licenseUrl,
                                                final byte[] request, final Map<String, String> headers) throws IOException {
        final HttpDataSource dataSource = requestSource.createDataSource();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            dataSource.setRequestProperty(header.getKey(), header.getValue());
        }
        // Passing the challenge bytes as the post body makes this a POST to the license URL, with
        // both positions at 0, unbounded length (-1), no cache key, and gzip responses allowed.
        final DataSpec dataSpec = new DataSpec(Uri.parse(licenseUrl),
                request, 0, 0, -1, null, DataSpec.FLAG_ALLOW_GZIP);
        final DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        // The whole response is read into memory, and the finally block closes the stream even
        // when reading throws, while the IOException still reaches the caller.
        try {
            return Util.toByteArray(inputStream);
        } finally {
            Util.closeQuietly(inputStream);
        }
    }
}
