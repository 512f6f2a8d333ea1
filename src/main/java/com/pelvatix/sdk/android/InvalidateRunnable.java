/*
 * TrackingRegionManager posts this to a receiver's handler so that the receiver learns, on that
 * handler's thread, that the current tracking region was dropped.
 */
package com.pelvatix.sdk.android;

class InvalidateRunnable implements Runnable {
    final TrackingRegionManager owner;
    final TrackingRegionManager.TrackingRegionUpdateReceiver receiver;
    InvalidateRunnable(TrackingRegionManager owner,
                              TrackingRegionManager.TrackingRegionUpdateReceiver receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.onTrackingRegionInvalidated();
    }
}
