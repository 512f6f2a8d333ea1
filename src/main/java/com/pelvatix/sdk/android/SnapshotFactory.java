/*
 * Builds the monitoring snapshot for one pass by handing the location, the tracking region, the
 * pelvatix the device is inside and an event factory to a new BitplaceEventDetector.
 */
package com.pelvatix.sdk.android;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;

import java.util.Collection;

class SnapshotFactory {
    MonitoringSnapshot createSnapshot(Location location,
                                              TrackingRegion trackingRegion,
                                              Collection<Bitplace> insidePelvatix,
                                              BitplaceEventFactory bitplaceEventFactory) {
        return new BitplaceEventDetector(location,
                trackingRegion, insidePelvatix, bitplaceEventFactory);
    }
}
