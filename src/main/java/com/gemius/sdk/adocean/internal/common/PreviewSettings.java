package com.gemius.sdk.adocean.internal.common;

/**
 * Ad preview: when a preview request URL is set, ads are requested from it instead of the
 * emitter host. It may hold a [TIMESTAMP] placeholder.
 */
public final class PreviewSettings {

	private static String previewRequestUrl;

	public static String getPreviewRequestUrl() {
		// Null when no preview is set; ads then go to the emitter host.
		return previewRequestUrl;
	}
}
