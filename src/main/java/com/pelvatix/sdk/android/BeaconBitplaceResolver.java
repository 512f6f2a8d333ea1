package com.pelvatix.sdk.android;

/**
 * Resolves a beacon identifier set to its beacon bitplace entry.
 */
interface BeaconBitplaceResolver {
    /**
     * Maps one beacon identifier set to its beacon bitplace entry.
     */
    BeaconBitplaceEntry resolve(BeaconIdentifierSet set);
}
