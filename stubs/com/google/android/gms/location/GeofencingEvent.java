/* Stand-in for Google Play services' GeofencingEvent (not served by any registry): a geofence
 * transition as the stand-in geofencing service (LocationHost) puts it into the caller's intent. */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    private static final String EXTRA_TRANSITION = "com.google.android.gms.location.stand-in.GEOFENCE_TRANSITION";
    private static final String EXTRA_GEOFENCES = "com.google.android.gms.location.stand-in.GEOFENCES";
    private static final String EXTRA_LOCATION = "com.google.android.gms.location.stand-in.TRIGGERING_LOCATION";

    private final int transition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int transition, List<Geofence> triggeringGeofences, Location triggeringLocation) {
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    /**
     * A null intent throws here, whereas Play services returns null for it.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1),
                intent.<Geofence>getParcelableArrayListExtra(EXTRA_GEOFENCES),
                intent.<Location>getParcelableExtra(EXTRA_LOCATION));
    }

    static Intent toIntent(int transition, ArrayList<Geofence> geofences, Location location) {
        return new Intent()
                .putExtra(EXTRA_TRANSITION, transition)
                .putParcelableArrayListExtra(EXTRA_GEOFENCES, geofences)
                .putExtra(EXTRA_LOCATION, location);
    }

    public int getGeofenceTransition() {
        return transition;
    }

    /** The stand-in service reports no errors: always -1. */
    public int getErrorCode() {
        return -1;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
