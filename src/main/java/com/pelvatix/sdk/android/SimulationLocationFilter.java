package com.pelvatix.sdk.android;

import android.content.Intent;
import android.location.Location;

/**
 * Lets every location pass; intents pass unless they carry the {@code mockLocation} extra set to true.
 */
class SimulationLocationFilter implements LocationFilter {

    @Override
    public boolean allowsLocation(Location location) {
        return true;
    }

    @Override
    public boolean allowsIntent(Intent intent) {
        // A missing extra counts as false, so ordinary intents pass.
        return !intent.getBooleanExtra("mockLocation", false);
    }

}
