package pl.lordator.http;

/**
 * The result of one request: the status code and body bytes, or the transport error that ended it.
 */
public final class HttpResponse {

    private final int statusCode;
    private final byte[] bytes;
    private final ErrorType error;

    public HttpResponse(final int statusCode, final byte[] bytes) {
        this.statusCode = statusCode;
        // The array is kept as given, not copied.
        this.bytes = bytes;
        this.error = ErrorType.NONE;
    }

    public HttpResponse(final ErrorType error) {
        // -1 means no status was received. The body is an empty array, never null.
        this.statusCode = -1;
        this.bytes = new byte[0];
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public ErrorType getError() {
        return error;
    }
}
