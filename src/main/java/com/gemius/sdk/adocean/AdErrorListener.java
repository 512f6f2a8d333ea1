package com.gemius.sdk.adocean;

/**
 * Told on the main thread when an ad cannot be loaded or shown.
 */
public interface AdErrorListener {

	/**
	 * For a response with no ad content, this is a RuntimeException naming the placement.
	 */
	void onFail(Throwable error);
}
