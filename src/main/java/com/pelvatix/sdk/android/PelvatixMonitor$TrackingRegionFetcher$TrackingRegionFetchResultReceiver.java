package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.TrackingRegion;

/**
 * Exactly one of these callbacks reports the outcome of a fetch.
 */
public interface PelvatixMonitor$TrackingRegionFetcher$TrackingRegionFetchResultReceiver
{
   void onTrackingRegionFetched(TrackingRegion trackingRegion);

   void onTrackingRegionFetchFailed();
}
