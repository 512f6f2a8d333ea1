/*
 * Reads a uri over HttpURLConnection, sending GET or, when the spec has a body, POST. Unlike
 * ExoPlayer, no Range header is sent, so every read starts from the first byte. A response outside
 * 200-299 closes the connection and throws a plain IOException, not InvalidResponseCodeException.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): reads a uri over HttpURLConnection: GET, or POST when the spec has a body. */
public final class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final Map<String, String> requestProperties = new LinkedHashMap<>();
    private HttpURLConnection connection;
    private InputStream input;
    private Uri uri;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, String> property : requestProperties.entrySet()) {
            if (property.getValue() != null) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
        }
        if (dataSpec.postBody != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(dataSpec.postBody);
            }
        }
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            close();
            throw new IOException("Response code: " + code + " for " + uri);
        }
        input = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return input.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        try {
            if (input != null) {
                input.close();
            }
        } finally {
            input = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
