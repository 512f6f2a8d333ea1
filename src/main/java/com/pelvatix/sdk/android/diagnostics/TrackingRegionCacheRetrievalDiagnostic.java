/*
 * Serializes a tracking-region cache retrieval event to JSON for diagnostics: the base
 * serializer's fields, then the retrieved region's fields and the date it was retrieved.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.CacheTrackingRegion;

import org.json.JSONException;
import org.json.JSONObject;

class TrackingRegionCacheRetrievalDiagnostic extends LoggableEventJSONSerializer {

    TrackingRegionCacheRetrievalDiagnostic(TrackingRegionCacheRetrievalEvent event) {
        super(event);
    }

    @Override
    protected TrackingRegionCacheRetrievalEvent getEvent() {
        return (TrackingRegionCacheRetrievalEvent) super.getEvent();
    }

    @Override
    JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();

        final CacheTrackingRegion retrievedTrackingRegion = getEvent().getRetrievedTrackingRegion();
        try {
            TrackingRegionEventJSONSerializerHelper.writeRegionToJson(retrievedTrackingRegion, jsonObject);

            // putOpt leaves the key out when getDateRetrieved is null. A JSONException from either
            // write is logged, and the object is returned with whatever was already written.
            jsonObject.putOpt("cache_update_timestamp", retrievedTrackingRegion.getDateRetrieved());
        } catch (JSONException e) {
            logJSONException(e);
        }

        return jsonObject;
    }
}
