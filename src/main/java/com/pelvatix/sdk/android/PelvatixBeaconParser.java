package com.pelvatix.sdk.android;

import org.altbeacon.beacon.BeaconParser;

/**
 * Parses the SDK's beacons: a proximity UUID, a major and a minor (the identifiers of a
 * BeaconIdentifierSet), followed by the power byte.
 */
class PelvatixBeaconParser extends BeaconParser {

    PelvatixBeaconParser() {
        // Bytes 2-3 must be 0x0215. The identifiers are at bytes 4-19, 20-21 and 22-23, and power
        // is byte 24.
        setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
    }
}
