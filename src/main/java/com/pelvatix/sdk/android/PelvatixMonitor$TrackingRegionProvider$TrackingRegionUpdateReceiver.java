package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.TrackingRegion;

/**
 * Receives region changes from a provider; the old region comes with the new one so the two can be
 * compared.
 */
public interface PelvatixMonitor$TrackingRegionProvider$TrackingRegionUpdateReceiver
{
   void registerInProvider(PelvatixMonitor$TrackingRegionProvider trackingRegionProvider);

   void unregisterFromProvider(PelvatixMonitor$TrackingRegionProvider trackingRegionProvider);

   void onTrackingRegionUpdated(TrackingRegion oldTrackingRegion, TrackingRegion newTrackingRegion);

   void onTrackingRegionInvalidated();
}
