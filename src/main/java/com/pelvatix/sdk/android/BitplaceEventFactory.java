/*
 * Builds BitplaceEvent objects from an event type, a bitplace and an optional location. Each event
 * is stamped with a time and with metadata from the CellInfoSource given at construction.
 */
package com.pelvatix.sdk.android;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent.Builder;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent.EventType;

import java.util.Date;

class BitplaceEventFactory {
    private final CellInfoSource metadataProvider;

    BitplaceEventFactory(CellInfoSource metadataProvider) {
        this.metadataProvider = metadataProvider;
    }

    BitplaceEvent createEvent(EventType eventType, Bitplace bitplace, Location location) {
        // Uses the current time, so the event's time is the moment it is built.
        return this.createEventAt(eventType, bitplace, location, this.currentDate());
    }

    BitplaceEvent createEventAt(EventType eventType, Bitplace bitplace, Location location, Date datetime) {
        // Metadata is fetched again for each event. A null datetime falls back to the current
        // time, so createEventAt with a null date behaves like createEvent.
        return (new Builder()).setEventType(eventType).setDataFromBitplace(bitplace).setDataFromLocation(location).setMetadata(this.metadataProvider.getCellInfo()).setDatetime(datetime == null ? this.currentDate() : datetime).build();
    }

    Date currentDate() {
        return new Date(System.currentTimeMillis());
    }
}
