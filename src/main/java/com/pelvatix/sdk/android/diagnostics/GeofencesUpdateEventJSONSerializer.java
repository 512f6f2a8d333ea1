/*
 * JSON serializer for geofence update events; it adds nothing to the base serializer.
 */
package com.pelvatix.sdk.android.diagnostics;

public class GeofencesUpdateEventJSONSerializer extends LoggableEventJSONSerializer {

    GeofencesUpdateEventJSONSerializer(GeofencesUpdateEvent event) {
        super(event);
    }
}
