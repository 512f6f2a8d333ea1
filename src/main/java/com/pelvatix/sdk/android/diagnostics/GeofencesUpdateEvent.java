package com.pelvatix.sdk.android.diagnostics;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists start empty, so the counts in the description are 0 for an event that was never filled.
 */
public class GeofencesUpdateEvent extends LoggableEvent {

    List<GeofencesUpdateEvent$BitplaceRegistration> addedRegistrations = new ArrayList<>();
    List<GeofencesUpdateEvent$BitplaceRegistration> removedRegistrations = new ArrayList<>();
    List<GeofencesUpdateEvent$BitplaceRegistration> updatedRegistrations = new ArrayList<>();

    @Override
    LoggableEventJSONSerializer createSerializer() {
        return new GeofencesUpdateEventJSONSerializer(this);
    }

    @Override
    public String toString() {
        // The base toString fields are followed by the description, which is computed from the
        // lists.
        return String.format("%s - %s", super.toString(), getDescription());
    }

    @Override
    public String getType() {
        return "GeofencesUpdateEvent";
    }

    @Override
    public String getDescription() {
        return String.format("Geofence registrations: %d added, %d removed, %d updated",
                addedRegistrations.size(), removedRegistrations.size(), updatedRegistrations.size());
    }
}
