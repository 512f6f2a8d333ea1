/*
 * Receives the result of one tracking region fetch started by TrackingRegionManager, and applies
 * it to that manager only while it is still the latest fetch.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.TrackingRegion;

class FetchCallback implements PelvatixMonitor.TrackingRegionFetcher.TrackingRegionFetchResultReceiver {
    final TrackingRegionManager owner;
    FetchCallback(TrackingRegionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onTrackingRegionFetched(TrackingRegion trackingRegion) {
        if (owner.currentFetch != this) {
            return;
        }
        owner.fetching = false;
        // The previous region is kept so that receivers get both the old and the new region.
        TrackingRegion lastFetchedRegion = owner.currentRegion;
        owner.currentRegion = trackingRegion;
        owner.logRegistration(trackingRegion);
        owner.broadcastRegion(lastFetchedRegion);
    }

    @Override
    public void onTrackingRegionFetchFailed() {
        if (owner.currentFetch != this) {
            return;
        }
        owner.fetching = false;
    }
}
