package com.pelvatix.sdk.android;

import android.content.Intent;
import android.location.Location;

/**
 * LocationFilter is used to allow or reject updates.
 */
interface LocationFilter {
    /**
     * Returns true if the location is allowed to be processed.
     */
    boolean allowsLocation(Location location);

    /**
     * Returns true if the intent is allowed to be processed.
     */
    boolean allowsIntent(Intent intent);
}
