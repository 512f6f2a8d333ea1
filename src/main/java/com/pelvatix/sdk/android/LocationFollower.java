/*
 * Shared base for location followers. Subclasses start and stop the source, and each accepted
 * location passes through setLastLocation, which caches it and forwards it to the region provider.
 */
package com.pelvatix.sdk.android;

import android.location.Location;

/**
 * Base class for the location followers.
 */
abstract class LocationFollower implements LastKnownLocationProvider {
    private final PelvatixMonitor.TrackingRegionProvider regionProvider;
    private Location lastLocation;

    LocationFollower(PelvatixMonitor.TrackingRegionProvider trackingRegionProvider) {
        // Checked here so that setLastLocation can forward without a null check.
        Assert.NotNull(trackingRegionProvider);
        regionProvider = trackingRegionProvider;
    }

    protected void setLastLocation(Location location) {
        lastLocation = location;
        regionProvider.setCurrentLocation(location);
    }

    @Override
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    abstract void start();

    abstract void stop();
}
