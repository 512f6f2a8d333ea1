/*
 * Summarizes one round of geofence registration changes as a loggable event. A Builder collects
 * Bitplace entries into added, removed and updated lists, and build hands those lists to the new
 * event. The description is computed from the three list sizes rather than stored, and toString
 * appends it to the base output. JSON output goes through a dedicated serializer.
 */
package com.pelvatix.sdk.android.diagnostics;

import java.util.ArrayList;
import java.util.List;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import java.util.Collection;

public class GeofencesUpdateEvent extends LoggableEvent {

    /**
     * Start as empty lists, so an event built without list entries still reports zero counts.
     */
    List<GeofencesUpdateEvent.BitplaceRegistration> addedRegistrations = new ArrayList<>();
    List<GeofencesUpdateEvent.BitplaceRegistration> removedRegistrations = new ArrayList<>();
    List<GeofencesUpdateEvent.BitplaceRegistration> updatedRegistrations = new ArrayList<>();

    @Override
    LoggableEventJSONSerializer createSerializer() {
        return new GeofencesUpdateEventJSONSerializer(this);
    }

    @Override
    public String toString() {
        return String.format("%s - %s", super.toString(), getDescription());
    }

    @Override
    public String getType() {
        return "GeofencesUpdateEvent";
    }

    /**
     * Replaces any description set on the builder. For example, 2 added, 0 removed and 1 updated
     * gives "Geofence registrations: 2 added, 0 removed, 1 updated".
     */
    @Override
    public String getDescription() {
        return String.format("Geofence registrations: %d added, %d removed, %d updated",
                addedRegistrations.size(), removedRegistrations.size(), updatedRegistrations.size());
    }

    /**
     * Added and removed entries use the one-argument constructor, so their updateValue is 0.
     * Updated entries carry the status passed to the builder.
     */
    static class BitplaceRegistration {

        final Bitplace bitplace;
        final int updateValue;

        BitplaceRegistration(Bitplace bitplace) {
            this.bitplace = bitplace;
            this.updateValue = 0;
        }

        BitplaceRegistration(Bitplace bitplace, int updateValue) {
            this.bitplace = bitplace;
            this.updateValue = updateValue;
        }
    }

    public static class Builder extends LoggableEvent.Builder {

        private final List<GeofencesUpdateEvent.BitplaceRegistration> addedRegistrations = new ArrayList<>();
        private final List<GeofencesUpdateEvent.BitplaceRegistration> removedRegistrations = new ArrayList<>();
        private final List<GeofencesUpdateEvent.BitplaceRegistration> updatedRegistrations = new ArrayList<>();

        /**
         * Adds one entry per element, keeping duplicates; repeated calls append to the same list.
         */
        public Builder accountForAddedBitplaceGeofenceRegistrations(Collection<Bitplace> pelvatix) {
            for(Bitplace bp: pelvatix) {
                addedRegistrations.add(new GeofencesUpdateEvent.BitplaceRegistration(bp));
            }
            return this;
        }

        public Builder accountForRemovedBitplaceGeofenceRegistrations(Collection<Bitplace> pelvatix) {
            for(Bitplace bp: pelvatix) {
                removedRegistrations.add(new GeofencesUpdateEvent.BitplaceRegistration(bp));
            }
            return this;
        }

        /**
         * Applies the same updateStatus to every Bitplace in the collection.
         */
        public Builder accountForUpdatedBitplaceGeofenceRegistration(Collection<Bitplace> pelvatix, int updateStatus) {
            for(Bitplace bp: pelvatix) {
                updatedRegistrations.add(new GeofencesUpdateEvent.BitplaceRegistration(bp, updateStatus));
            }
            return this;
        }

        /**
         * The builder's lists are assigned, not copied. Events built from the same Builder share
         * them and see any entries added afterwards.
         */
        protected void setBuildDataInEvent(GeofencesUpdateEvent event) {
            super.setBuildDataInEvent(event);
            event.addedRegistrations = addedRegistrations;
            event.removedRegistrations = removedRegistrations;
            event.updatedRegistrations = updatedRegistrations;
        }

        @Override
        public GeofencesUpdateEvent build() {
            GeofencesUpdateEvent event = new GeofencesUpdateEvent();
            setBuildDataInEvent(event);
            return event;
        }

        @Override
        protected String getDefaultName() {
            return "GeofencesUpdateEvent";
        }
    }
}
