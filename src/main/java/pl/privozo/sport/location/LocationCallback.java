/*
 * Receives location fixes, and reports changes in whether any location provider is enabled.
 */
package pl.privozo.sport.location;

import android.location.Location;

public interface LocationCallback {
	public void onLocationChanged(Location location);
	public void onLocationProviderChanged(boolean enabled);
}
