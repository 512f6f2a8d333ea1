/*
 * Freezes a PlayerSettings into final fields. The source goes to the base class, then the service,
 * device and platform type are copied once. The getters return those copies without consulting the
 * source again.
 */
package pl.lordator.config.model;

import pl.lordator.request.BasicRequestSource;
import pl.lordator.analytics.platform.Platform;

public final class PlayerConfig extends BasicRequestSource implements PlayerSettings {
	private final String service;
	private final String device;
	private final Platform fidgetPlayerType;

	public PlayerConfig(PlayerSettings source) {
		super(source);
		this.service = source.getService();
		this.device = source.getDevice();
		this.fidgetPlayerType = source.getFidgetPlayerType();
	}

	@Override
	public final String getService() {
		return service;
	}

	@Override
	public final String getDevice() {
		return device;
	}

	@Override
	public final Platform getFidgetPlayerType() {
		return fidgetPlayerType;
	}
}
