package com.gemius.sdk.net;

import com.gemius.sdk.adocean.internal.model.AdRequest;

import java.io.InputStream;
import java.net.URL;

/**
 * Sends an ad request and turns the answer's body into an object.
 */
public abstract class ResponseHandler {

	/**
	 * Gets the open body stream. doRequest closes it afterwards, so this method need not.
	 */
	protected abstract Object parseResponse(InputStream body) throws ResponseException;

	/**
	 * Blocks until the answer is read, so it runs off the main thread.
	 */
	public Object sendRequest(AdRequest request) throws Exception {
		String userAgent = UserAgent.getUserAgent();
		// Sent with no UID and no extra headers. This handler parses the answer, and its result is
		// returned.
		return HttpClient.doRequest(HttpClient.makeRequest(new URL(request.getUri()), userAgent, null, null),
				userAgent, null, null, this);
	}
}
