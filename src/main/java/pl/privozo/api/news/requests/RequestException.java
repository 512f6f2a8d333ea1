/*
 * Declares an unchecked exception type with no message, cause or state of its own.
 */
package pl.privozo.api.news.requests;

public final class RequestException extends RuntimeException {
}
