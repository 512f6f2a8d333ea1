/*
 * Wraps one HttpURLConnection so a request's setupRequest can set the method, headers and body
 * without holding the connection itself.
 */
package pl.lordator.sdk.api.request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The connection of one attempt of an ApiRequest, as its setupRequest sees it.
 */
public final class RequestConnection {

    private final HttpURLConnection connection;

    RequestConnection(final HttpURLConnection connection) {
        this.connection = connection;
    }

    public void setMethod(final String method) throws IOException {
        connection.setRequestMethod(method);
    }

    public void setHeader(final String name, final String value) {
        connection.setRequestProperty(name, value);
    }

    /**
     * Output is switched on before the stream is opened, and opening it connects, so set the
     * method and headers first; HttpURLConnection refuses header changes once connected.
     */
    public OutputStream createRequestBodyStream() throws IOException {
        connection.setDoOutput(true);
        return connection.getOutputStream();
    }
}
