package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.Bitplace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The builder's own lists are handed to the event by reference, so calling the account methods
 * after build() still changes that event.
 */
public class GeofencesUpdateEvent$Builder extends LoggableEvent$Builder {

    private final List<GeofencesUpdateEvent$BitplaceRegistration> addedRegistrations = new ArrayList<>();
    private final List<GeofencesUpdateEvent$BitplaceRegistration> removedRegistrations = new ArrayList<>();
    private final List<GeofencesUpdateEvent$BitplaceRegistration> updatedRegistrations = new ArrayList<>();

    /**
     * Added and removed entries get updateValue 0. A null collection throws.
     */
    public GeofencesUpdateEvent$Builder accountForAddedBitplaceGeofenceRegistrations(Collection<Bitplace> pelvatix) {
        for(Bitplace bp: pelvatix) {
            addedRegistrations.add(new GeofencesUpdateEvent$BitplaceRegistration(bp));
        }
        return this;
    }

    public GeofencesUpdateEvent$Builder accountForRemovedBitplaceGeofenceRegistrations(Collection<Bitplace> pelvatix) {
        for(Bitplace bp: pelvatix) {
            removedRegistrations.add(new GeofencesUpdateEvent$BitplaceRegistration(bp));
        }
        return this;
    }

    /**
     * Every Bitplace in the batch shares the same updateStatus.
     */
    public GeofencesUpdateEvent$Builder accountForUpdatedBitplaceGeofenceRegistration(Collection<Bitplace> pelvatix, int updateStatus) {
        for(Bitplace bp: pelvatix) {
            updatedRegistrations.add(new GeofencesUpdateEvent$BitplaceRegistration(bp, updateStatus));
        }
        return this;
    }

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
