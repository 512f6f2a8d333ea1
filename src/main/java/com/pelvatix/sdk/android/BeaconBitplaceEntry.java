/*
 * Pairs a beacon bitplace with a flag saying whether the device is inside it; both values are
 * fixed once the entry is constructed.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.BeaconBitplace;

class BeaconBitplaceEntry {

    private final BeaconBitplace beaconBitplace;
    private final boolean inside;

    BeaconBitplaceEntry(BeaconBitplace beaconBitplace, boolean inside) {
        this.beaconBitplace = beaconBitplace;
        this.inside = inside;
    }

    BeaconBitplace getBeaconBitplace() {
        return beaconBitplace;
    }

    boolean isInside() {
        return inside;
    }
}
