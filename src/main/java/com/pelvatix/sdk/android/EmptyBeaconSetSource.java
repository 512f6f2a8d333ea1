package com.pelvatix.sdk.android;

import java.util.Collections;
import java.util.List;

/**
 * A {@link BeaconSetSource} implementation providing an empty beacon set.
 */
class EmptyBeaconSetSource implements BeaconSetSource {
    @Override
    public List<BeaconIdentifierSet> getBeaconSets() {
        // The list is immutable, so callers must not add to it.
        return Collections.emptyList();
    }
}
