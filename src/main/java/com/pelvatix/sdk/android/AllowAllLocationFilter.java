/*
 * Location filter that accepts every location and every intent; LocationFilterFactory returns it
 * when the mock-locations policy is zero.
 */
package com.pelvatix.sdk.android;

import android.content.Intent;
import android.location.Location;

/**
 * AllowAllLocationFilter is used to allow all updates.
 */
class AllowAllLocationFilter implements LocationFilter {
    @Override
    public boolean allowsLocation(Location location) {
        return true;
    }

    @Override
    public boolean allowsIntent(Intent intent) {
        return true;
    }
}
