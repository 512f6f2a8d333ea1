package com.gemius.sdk.adocean;

/**
 * Ad server settings: the emitter host that ad requests go to.
 */
public final class AdOceanSettings {

	private static String emitterHost;

	/**
	 * Null until setEmitterHost is called; then ads cannot be requested.
	 */
	public static String getEmitterHost() {
		// Read again each time a banner is built, so a change applies to later banners.
		return emitterHost;
	}

	public static void setEmitterHost(String host) {
		emitterHost = host;
	}
}
