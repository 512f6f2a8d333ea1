/*
 * Posted on the detector's handler, so a full-set region exit reaches the listener on the
 * handler's thread.
 */
package com.pelvatix.sdk.android;

class FullMatchOutRunnable implements Runnable {

    final AltBeaconsDetector detector;

    final BeaconIdentifierSet set;

    FullMatchOutRunnable(AltBeaconsDetector detector, BeaconIdentifierSet set) {
        this.detector = detector;
        this.set = set;
    }

    @Override
    public void run() {
        detector.eventsListener
                .onBeaconOutMatchingFullIdentifierSet(detector, set);
    }
}
