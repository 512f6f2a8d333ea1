package com.gemius.sdk.net;

/**
 * A server answer that cannot be read.
 */
public class ResponseException extends Exception {

	/**
	 * doRequest passes this on from the handler to its caller.
	 */
	public ResponseException(String message) {
		super(message);
	}

	public ResponseException(String message, Throwable cause) {
		super(message, cause);
	}
}
