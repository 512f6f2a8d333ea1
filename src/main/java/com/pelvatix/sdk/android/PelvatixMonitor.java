/*
 * Contracts for a place monitor that can be started, paused, resumed and stopped, together with
 * its collaborators. A fetcher loads a TrackingRegion around a location and reports back through a
 * result receiver. A provider holds the current region and notifies receivers registered with a
 * Handler. A state provider tracks which bitplaces the device is in, and listeners receive
 * bitplace events and the monitor stopping.
 */
package com.pelvatix.sdk.android;

import android.location.Location;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import java.util.Set;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import android.os.Handler;

interface PelvatixMonitor
{
   void startMonitoring();

   void pauseMonitoring();

   void resumeMonitoring();

   void stopMonitoring();

   /**
    * Reports one of the three MonitoringState values: STOPPED, STARTED or PAUSED.
    */
   PelvatixMonitor.MonitoringState getMonitoringState();

   PelvatixMonitor.TrackingRegionProvider.TrackingRegionUpdateReceiver getTrackingRegionUpdateReceiver();

   public interface TrackingRegionFetcher
   {
      /**
       * Results come back only through the receiver, either as a fetched TrackingRegion or as a
       * failure callback that carries no details.
       */
      void fetchTrackingRegion(Location location, double maxRadius, int bitplaceTypes,
            TrackingRegionFetcher.TrackingRegionFetchResultReceiver trackingRegionFetchResultReceiver);

      public interface TrackingRegionFetchResultReceiver
      {
         void onTrackingRegionFetched(TrackingRegion trackingRegion);

         void onTrackingRegionFetchFailed();
      }
   }

   public enum MonitoringState { STOPPED, STARTED, PAUSED }

   /**
    * Holds the set of pelvatix the device is currently inside. The initial state must be restored
    * before it is queried.
    */
   public interface InPelvatixStateProvider
   {
      void synchronizeFromUpdatedInPelvatix(Set<Bitplace> inPelvatix);

      void addBitplaceToCurrentlyIn(Bitplace bitplace);

      void removeBitplaceFromCurrentlyIn(Bitplace bitplace);

      void ensureInitialStateRestored();

      Set<Bitplace> getCurrentlyInPelvatix();

      boolean isCurrentlyIn(Bitplace geoBitplace);
   }

   public interface BitplaceEventsListener
   {
      /**
       * Each event arrives with the location it relates to and a flag saying whether a fast commit
       * already happened.
       */
      void onBitplaceEvent(PelvatixMonitor pelvatixMonitor, BitplaceEvent bitplaceEvent, Location location,
                           boolean fastCommitAlreadyHappened);
   }

   public interface MonitorStateListener
   {
      void onMonitoringStopped(PelvatixMonitor geoPelvatixMonitor);
   }

   public interface TrackingRegionProvider
   {
      /**
       * Each receiver is registered together with the Handler of the thread it should be called
       * on.
       */
      void registerForTrackingRegionUpdates(TrackingRegionProvider.TrackingRegionUpdateReceiver trackingRegionUpdateReceiver,
              Handler trackingRegionUpdateReceiverThreadHandler);

      void unregisterFromTrackingRegionUpdates(TrackingRegionProvider.TrackingRegionUpdateReceiver trackingRegionUpdateReceiver);

      void setBitplaceTypes(int bitplaceTypes);

      void setCurrentLocation(Location currentLocation);

      TrackingRegion getCurrentTrackingRegion();

      void invalidateCurrentTrackingRegion();

      /**
       * The receiver that asked for the trim is passed alongside the bitplace, and the outcome
       * comes back as a boolean.
       */
      boolean trimCurrentTrackingRegionToGeoBitplace(Bitplace bitplace,
                                                     TrackingRegionProvider.TrackingRegionUpdateReceiver originatingTrackingRegionUpdateReceiver);

      public interface TrackingRegionUpdateReceiver
      {
         void registerInProvider(TrackingRegionProvider trackingRegionProvider);

         void unregisterFromProvider(TrackingRegionProvider trackingRegionProvider);

         /**
          * Receivers get both the old and the new region so they can compare them; invalidation is
          * a separate callback that carries no region.
          */
         void onTrackingRegionUpdated(TrackingRegion oldTrackingRegion, TrackingRegion newTrackingRegion);

         void onTrackingRegionInvalidated();
      }
   }
}
