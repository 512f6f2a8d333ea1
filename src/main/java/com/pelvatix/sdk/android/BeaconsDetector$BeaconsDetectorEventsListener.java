package com.pelvatix.sdk.android;

import java.util.Set;

public interface BeaconsDetector$BeaconsDetectorEventsListener
{
   /**
    * Fired for sets where isFull() is true, once a matching beacon enters or leaves range.
    */
   void onBeaconInMatchingFullIdentifierSet(BeaconsDetector beaconsDetector, BeaconIdentifierSet
         matchingBeaconIdentifierSet);

   void onBeaconOutMatchingFullIdentifierSet(BeaconsDetector beaconsDetector, BeaconIdentifierSet
         matchingBeaconIdentifierSet);

   /**
    * For a partial set, reports the full identifier sets of the matching beacons currently in
    * range.
    */
   void onBeaconsInRangeMatchingPartialIdentifierSet(BeaconsDetector beaconsDetector, BeaconIdentifierSet
         matchingPartialIdentifierSet, Set<BeaconIdentifierSet> matchingIdentifierSets);
}
