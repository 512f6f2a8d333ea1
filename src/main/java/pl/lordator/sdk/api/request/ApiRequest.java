package pl.lordator.sdk.api.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import pl.lordator.http.ErrorType;
import pl.lordator.http.HttpResponse;

/**
 * A blocking HTTP request (a GET unless setupRequest says otherwise). Call performRequest off the
 * main thread.
 */
public class ApiRequest {

    private static final int TIMEOUT_MILLIS = 10_000;

    private String requestUrl;
    /**
     * By default a request is sent once, without repeats.
     */
    private int repeatRequestNumber = 1;

    public void setRequestUrl(final String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * How many times the request is sent at most while it ends in an IO error or a timeout.
     */
    public void setRepeatRequestNumber(final int repeatRequestNumber) {
        this.repeatRequestNumber = repeatRequestNumber;
    }

    /**
     * Any HTTP status counts as an answer, its body included; only transport failures are
     * repeated, and the last one is returned as the response's error.
     */
    public HttpResponse performRequest() {
        HttpResponse response = new HttpResponse(ErrorType.IO_EXCEPTION);
        // Values below 1 still send once. For example, 3 sends up to three times while transport
        // errors continue.
        for (int attempt = 0; attempt < Math.max(1, repeatRequestNumber); attempt++) {
            try {
                return send();
            } catch (SocketTimeoutException e) {
                response = new HttpResponse(ErrorType.TIME_OUT);
            } catch (IOException e) {
                response = new HttpResponse(ErrorType.IO_EXCEPTION);
            }
        }
        return response;
    }

    /**
     * Sets the method, headers and body of the request; the base sends a plain GET.
     */
    protected void setupRequest(final RequestConnection connection) throws IOException {
    }

    private HttpResponse send() throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            // Connecting and each read wait at most 10 seconds. A slow body can take longer
            // overall.
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // The request is set up before getResponseCode, which sends it. Headers cannot change
            // afterwards.
            setupRequest(new RequestConnection(connection));
            final int status = connection.getResponseCode();
            // For status 400 and up the body is on the error stream. It may be null, which gives
            // an empty body.
            final InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (body != null) {
                final byte[] buffer = new byte[8192];
                for (int n; (n = body.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                body.close();
            }
            return new HttpResponse(status, bytes.toByteArray());
        } finally {
            // The connection is dropped after each attempt, whatever its outcome.
            connection.disconnect();
        }
    }
}
