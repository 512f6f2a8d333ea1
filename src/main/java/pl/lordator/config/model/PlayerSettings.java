/*
 * Request source that also supplies the service, device and player platform type that PlayerConfig
 * copies.
 */
package pl.lordator.config.model;

import pl.lordator.request.RequestSource;
import pl.lordator.analytics.platform.Platform;

public interface PlayerSettings extends RequestSource {


	String getService();

	String getDevice();

	Platform getFidgetPlayerType();

}
