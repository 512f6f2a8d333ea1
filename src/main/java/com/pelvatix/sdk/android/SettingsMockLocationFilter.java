/*
 * Both filter methods ignore their argument and only consult the system mock-location setting,
 * which is read again on every call.
 */
package com.pelvatix.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;

/**
 * This filter verifies {@link android.provider.Settings.Secure#ALLOW_MOCK_LOCATION} system setting.
 * If the setting is on ({@code != 0}), no location or intent passes.
 */
class SettingsMockLocationFilter implements LocationFilter {

    private final Context context;

    SettingsMockLocationFilter(Context context) {
        // Keeps the application context, so the filter does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean allowsLocation(Location location) {
        return !isMockLocationEnabled();
    }

    @Override
    public boolean allowsIntent(Intent intent) {
        return !isMockLocationEnabled();
    }

    private boolean isMockLocationEnabled() {
        String mockLocationsString = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // A missing setting (null) or "0" counts as off; any other value, such as "1", blocks
        // everything.
        return mockLocationsString != null && !mockLocationsString.equals("0");
    }

}
