/*
 * Adds and removes geofences through the Google Play Services geofencing API and keeps the request
 * ids of the geofences it has registered, so a caller can see how many of 100 slots remain. Each
 * add or remove connects, blocks on the pending result, updates the id set only on success, logs
 * any failure as a diagnostics event and then disconnects.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Context;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class GeofenceManager extends FusedLocationProvider {

    DiagnosticsManager diagnostics;

    GeofenceManager(Context context, DiagnosticsManager diagnostics) {
        super(context);
        this.diagnostics = diagnostics;
    }

    private static final org.slf4j.Logger log = DiagnosticsManager.getTextLogger(GeofenceManager.class);

    /**
     * Holds the request ids that Location Services accepted; because it is a set, adding an id it
     * already holds takes no extra slot.
     */
    private final Set geofenceIds = new HashSet(100);

    boolean addGeofences(GeofencingRequest request,
                              PendingIntent requestIntent) {
        // await below blocks the calling thread until Play Services answers, so this has to run
        // off the main thread.
        Assert.NotRunningInMainThread();
        boolean rc = false;
        // When the connection fails, nothing is sent, the id set stays unchanged and false is
        // returned.
        if( !this.connect().isSuccess() ) {

            log.error("Not possible to add geofences to monitor: the Pelvatix SDK cannot connect to Google mobile services. Is a reasonably up to date version of Google Play Services installed on this device?");

        } else {
            log.debug( "Connected to GoogleApiClient" );
            // Feed geofences to Location Services.
            PendingResult<Status> geofencesAdded =
                    LocationServices.GeofencingApi.addGeofences(
                            this.getClient(),
                            request,
                            requestIntent);


            Status status = geofencesAdded.await();
            log.debug( "Requested addition of geofences -- status=" + status );
            if( status.isSuccess() ) {
                // Ids are recorded only after a successful status, so a failed request leaves the
                // slot count as it was.
                for (final Geofence g : request.getGeofences()) {
                    this.geofenceIds.add(g.getRequestId());
                }
            } else {
                this.logError(status,"adding geofences" );
            }
            this.disconnect2();

            rc = status.isSuccess();
        }
        return rc;
    }

    boolean removeGeofences(List<String> geofences) {
        Assert.NotRunningInMainThread();
        boolean rc = false;
        if( !this.connect().isSuccess() ) {
            log.error("Not possible to remove geofences: the Pelvatix SDK cannot connect to Google mobile services. Is a reasonably up to date version of Google Play Services installed on this device?");
        } else {
            log.debug( "Connected to GoogleApiClient" );
            // Remove geofences from Location Services.
            PendingResult<Status> geofencesRemoved =
                    LocationServices.GeofencingApi.removeGeofences(
                            this.getClient(),
                            geofences);

            Status status = geofencesRemoved.await();
            log.debug( "Requested removal of geofences -- status=" + status );
            if( status.isSuccess() ) {
                // Ids that were never tracked are ignored, so only ids already held in the set
                // free a slot.
                this.geofenceIds.removeAll( geofences) ;
            } else {
                this.logError(status,"removing geofences" );
            }
            this.disconnect2();

            rc = status.isSuccess();
        }

        return rc;
    }

    /**
     * For example, after 98 distinct ids have been added and 3 of them removed, this returns 5.
     */
    int getAvailableSlots() {
        return 100 - this.geofenceIds.size();
    }

    /**
     * Logs a diagnostics event named after the task, with the readable geofence status code and
     * the last known location read through the same client; callers invoke it before disconnect2.
     */
    private void logError(Status status, String task) {
        LoggableEvent b =
                new LoggableEvent.Builder()
                    .setName("Error " + task)
                    .setDescription(String.format("'%s'", GeofenceStatusCodes.getStatusCodeString(status.getStatusCode())))
                    .setLocation(LocationServices.FusedLocationApi.getLastLocation(getClient()))
                    .build();
        this.diagnostics.logEvent(b);
    }

    /**
     * A null event is reported as not a geofencing event.
     */
    static boolean isGeofenceEvent(GeofencingEvent event) {
        // An event with neither a transition nor an error code (-1 in both) is not a geofencing event
        return event != null && (event.getGeofenceTransition() != -1 || event.getErrorCode() != -1);
    }
}
