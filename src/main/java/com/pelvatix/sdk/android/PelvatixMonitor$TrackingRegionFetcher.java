package com.pelvatix.sdk.android;

import android.location.Location;

public interface PelvatixMonitor$TrackingRegionFetcher
{
   /**
    * Requests the region around the location within maxRadius; bitplaceTypes is an int value
    * passed through.
    */
   void fetchTrackingRegion(Location location, double maxRadius, int bitplaceTypes,
         PelvatixMonitor$TrackingRegionFetcher$TrackingRegionFetchResultReceiver trackingRegionFetchResultReceiver);
}
