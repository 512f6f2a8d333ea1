package pl.lordator.http;

/**
 * How a request ended on the transport level; the response interpreters map IO_EXCEPTION and
 * TIME_OUT to their own error codes.
 */
public enum ErrorType {
    /**
     * The request got an HTTP status, of any value.
     */
    NONE,
    IO_EXCEPTION,
    TIME_OUT
}
