package com.pelvatix.sdk.android.diagnostics;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;

/**
 * Writes an event as the JSON object that the uploader sends: its type, name, timestamp (epoch
 * milliseconds), location and description. Subclasses add the fields of their event.
 */
class LoggableEventJSONSerializer {

    /**
     * Subclasses log through logJSONException, so failures name the event.
     */
    private static final Logger logger = DiagnosticsManager.getTextLogger(LoggableEventJSONSerializer.class);

    private final LoggableEvent event;

    LoggableEventJSONSerializer(LoggableEvent event) {
        this.event = event;
    }

    protected LoggableEvent getEvent() {
        return event;
    }

    /**
     * A JSONException drops the fields from the failing one on; what was written stays.
     */
    JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", event.getType());
            json.put("name", event.getName());
            json.put("timestamp", event.getTimestamp().getTime());
            Location location = event.getLocation();
            if (location != null) {
                // put throws JSONException for NaN or infinite numbers, which drops the rest of
                // the fields.
                json.put("latitude", location.getLatitude());
                json.put("longitude", location.getLongitude());
                json.put("accuracy", location.getAccuracy());
            }
            // putOpt leaves the key out when there is no description.
            json.putOpt("description", event.getDescription());
        } catch (JSONException e) {
            logJSONException(e);
        }
        return json;
    }

    protected void logJSONException(JSONException e) {
        logger.error("JSONException when serializing " + event, e);
    }
}
