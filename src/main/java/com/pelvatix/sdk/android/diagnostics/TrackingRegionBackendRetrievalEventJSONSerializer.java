package com.pelvatix.sdk.android.diagnostics;

/**
 * A region fetched from the backend is serialized as its backend exchange, whose response holds
 * the region.
 */
class TrackingRegionBackendRetrievalEventJSONSerializer extends BackendCommunicationEventJSONSerializer {

    /**
     * Adds no fields, because the region is found in the response text.
     */
    TrackingRegionBackendRetrievalEventJSONSerializer(TrackingRegionBackendRetrievalEvent event) {
        super(event);
    }
}
