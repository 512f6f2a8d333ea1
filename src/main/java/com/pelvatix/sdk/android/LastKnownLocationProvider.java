/*
 * Lets callers read the most recent location an implementation keeps.
 */
package com.pelvatix.sdk.android;

import android.location.Location;

public interface LastKnownLocationProvider {
    Location getLastKnownLocation();
}
