/*
 * Posted on the detector's handler to give the listener the registered set together with the full
 * identifier sets of the beacons ranged in its region.
 */
package com.pelvatix.sdk.android;

import java.util.Set;

class PartialMatchRangeRunnable implements Runnable{

    final AltBeaconsDetector detector;

    final BeaconIdentifierSet set;
    final Set partialSet;

    PartialMatchRangeRunnable(AltBeaconsDetector detector, BeaconIdentifierSet set, Set partialSet) {
        this.detector = detector;
        this.set = set;
        this.partialSet = partialSet;
    }

    @Override
    public void run() {
        detector.eventsListener.onBeaconsInRangeMatchingPartialIdentifierSet(
                detector, set, partialSet);
    }
}
