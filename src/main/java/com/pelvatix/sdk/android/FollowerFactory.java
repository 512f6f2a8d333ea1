/*
 * Contract for building a LocationFollower bound to a tracking region provider and the monitoring
 * preferences.
 */
package com.pelvatix.sdk.android;

interface FollowerFactory {
    public LocationFollower createFollower(PelvatixMonitor.TrackingRegionProvider trackingRegionProvider,
                                           MonitoringPreferences preferences);
}
