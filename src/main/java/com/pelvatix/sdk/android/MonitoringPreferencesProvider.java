package com.pelvatix.sdk.android;

/**
 * Produces the monitoring preferences to apply.
 */
interface MonitoringPreferencesProvider {
    MonitoringPreferences create();
}
