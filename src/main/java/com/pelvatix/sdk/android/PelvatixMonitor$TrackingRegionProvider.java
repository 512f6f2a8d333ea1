package com.pelvatix.sdk.android;

import android.location.Location;
import android.os.Handler;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;

public interface PelvatixMonitor$TrackingRegionProvider
{
   /**
    * Updates are delivered on the thread of the given handler.
    */
   void registerForTrackingRegionUpdates(PelvatixMonitor$TrackingRegionProvider$TrackingRegionUpdateReceiver trackingRegionUpdateReceiver,
           Handler trackingRegionUpdateReceiverThreadHandler);

   void unregisterFromTrackingRegionUpdates(PelvatixMonitor$TrackingRegionProvider$TrackingRegionUpdateReceiver trackingRegionUpdateReceiver);

   void setBitplaceTypes(int bitplaceTypes);

   void setCurrentLocation(Location currentLocation);

   TrackingRegion getCurrentTrackingRegion();

   /**
    * After this, receivers get onTrackingRegionInvalidated rather than a new region.
    */
   void invalidateCurrentTrackingRegion();

   /**
    * Returns whether the region was trimmed. The originating receiver is passed so the provider
    * can tell which receiver asked for the change.
    */
   boolean trimCurrentTrackingRegionToGeoBitplace(Bitplace bitplace,
                                                  PelvatixMonitor$TrackingRegionProvider$TrackingRegionUpdateReceiver originatingTrackingRegionUpdateReceiver);
}
