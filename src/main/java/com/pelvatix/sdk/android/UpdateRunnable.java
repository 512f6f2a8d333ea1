/*
 * Delivers one region change to a receiver on its handler. It passes the region captured when the
 * change was posted together with the manager's current region as read at run time, so a later
 * change can already be visible.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.TrackingRegion;

class UpdateRunnable implements Runnable {
    final TrackingRegionManager owner;
    final TrackingRegionManager.TrackingRegionUpdateReceiver receiver;
    final TrackingRegion region;
    UpdateRunnable(TrackingRegionManager owner,
                   TrackingRegionManager.TrackingRegionUpdateReceiver receiver,
                   TrackingRegion region) {
        this.owner = owner;
        this.receiver = receiver;
        this.region = region;
    }

    @Override
    public void run() {
        receiver.onTrackingRegionUpdated(region, owner.currentRegion);
    }
}
