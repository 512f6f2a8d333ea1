package com.pelvatix.sdk.android;

import java.util.List;

/**
 * Beacon identifier set source interface.
 */
interface BeaconSetSource {

    /**
     * Get the beacon identifier sets currently configured for the application.
     *
     * @return A list of beacon identifier sets
     */
    List<BeaconIdentifierSet> getBeaconSets();
}
