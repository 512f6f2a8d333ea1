/*
 * Appends the tracking fields to the base event JSON, keeping the base fields if a put fails.
 */
package com.pelvatix.sdk.android.diagnostics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the bitplace id and the tracking event type to the event JSON.
 */
class TrackingEventJSONSerializer extends LoggableEventJSONSerializer {

    TrackingEventJSONSerializer(TrackingEvent event) {
        super(event);
    }

    @Override
    JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        // Safe cast: the constructor accepts only a TrackingEvent.
        TrackingEvent event = (TrackingEvent) getEvent();
        try {
            json.put("bitplace_id", event.getBitplaceId());
            // putOpt leaves the key out when the type is null.
            json.putOpt("tracking_event_type", event.getTrackingEventType());
        } catch (JSONException e) {
            logJSONException(e);
        }
        return json;
    }
}
