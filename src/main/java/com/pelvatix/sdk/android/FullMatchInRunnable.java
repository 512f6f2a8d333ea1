/*
 * Posted on the detector's handler, so a full-set region entry reaches the listener on the
 * handler's thread.
 */
package com.pelvatix.sdk.android;

class FullMatchInRunnable implements Runnable {

    final AltBeaconsDetector detector;

    final BeaconIdentifierSet set;

    FullMatchInRunnable(AltBeaconsDetector detector, BeaconIdentifierSet set) {
        this.detector = detector;
        this.set = set;
    }

    @Override
    public void run() {
        detector.eventsListener.onBeaconInMatchingFullIdentifierSet(detector, set);
    }

}
