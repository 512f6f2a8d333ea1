/*
 * Contract for a beacon detector that is given identifier sets to watch and reports matches to a
 * listener set together with a Handler. It has separate start and stop calls for tracking plus
 * stopDetection, and a nested factory builds a detector already bound to its listener and Handler.
 */
package com.pelvatix.sdk.android;

import android.os.Handler;
import java.util.Set;

/**
 * Provides core functions related to detecting beacons.
 */
interface BeaconsDetector
{
   void addIdentifierSet(BeaconIdentifierSet beaconIdentifierSet);

   void removeIdentifierSet(BeaconIdentifierSet beaconIdentifierSet);

   void setEventsListener(BeaconsDetector.BeaconsDetectorEventsListener listener, Handler handler);

   void stopDetection();

   void startTracking();

   void stopTracking();

   public interface BeaconsDetectorEventsListener
   {
      /**
       * Full sets get in and out events for one beacon; a partial set instead gets the concrete
       * identifier sets in range that match it.
       */
      void onBeaconInMatchingFullIdentifierSet(BeaconsDetector beaconsDetector, BeaconIdentifierSet
            matchingBeaconIdentifierSet);

      void onBeaconOutMatchingFullIdentifierSet(BeaconsDetector beaconsDetector, BeaconIdentifierSet
            matchingBeaconIdentifierSet);

      void onBeaconsInRangeMatchingPartialIdentifierSet(BeaconsDetector beaconsDetector, BeaconIdentifierSet
            matchingPartialIdentifierSet, Set<BeaconIdentifierSet> matchingIdentifierSets);
   }

   public interface BeaconsDetectorFactory
   {
      public BeaconsDetector makeBeaconPelvatixDetector(BeaconsDetector.BeaconsDetectorEventsListener eventsListener, Handler handler);
   }
}
