/*
 * Blocking bridge to the fused location API. Each call first runs connect(), which reuses an open
 * client or blocks in blockingConnect, then issues one request and, once connected, calls
 * disconnect2() before returning. All three calls assert they are off the main thread because
 * connecting and PendingResult.await() block the caller. Failures come back as false or a null
 * Location rather than as exceptions, so callers such as GmsLocationFollower must check the
 * result. The nested LocationUpdate reads a location, its availability and a mock flag out of an
 * update intent.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Wraps the FusedLocationProviderApi from GMS.
 *
 * Most operations in this class involve connecting to Google Play Services, then asking for some data and then disconnecting
 * as soon as possible, so that the connection is maintained no longer than necessary.
 */
class FusedLocationProvider extends GoogleApiConnector {

    private static final org.slf4j.Logger logger = DiagnosticsManager.getTextLogger(FusedLocationProvider.class);

    FusedLocationProvider(Context context) {
        super(context);
    }

    @Override
    protected GoogleApiClient buildClient() {
        // Only LocationServices.API is added, so this client serves the fused location calls in
        // this class and nothing else.
        return new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Starts tracking user's location using the GMS API.
     *
     * @return true if starting tracking succeeded and false otherwise.
     */
    boolean requestUpdates(LocationRequest locationRequest, PendingIntent pendingIntentForUpdates) {
        logger.debug("requestFusedLocationUpdates"
                + " -- locationRequest="+locationRequest
                + "pendingIntentForUpdates"+pendingIntentForUpdates);
        // await() below blocks until Play Services answers, so running this on the main thread
        // would freeze it; the assert rejects that case.
        Assert.NotRunningInMainThread();
        boolean result;
        // connect() returns the cached result when the client is already connected, and otherwise
        // blocks until a connection attempt finishes.
        ConnectionResult connectionResult = connect();
        if (!connectionResult.isSuccess()) {
            logger.error("Not possible to track user's location: " +
                    "the Pelvatix SDK cannot connect to Google mobile services. " +
                    "Is a reasonably up to date version of Google Play Services installed on this device?");
            result = false;
        } else {
            logger.debug("Connected to GoogleApiClient");

            // Updates go to the PendingIntent rather than to a listener, so delivery does not
            // depend on this client staying connected.
            PendingResult<Status> pendingResult = LocationServices.FusedLocationApi
                    .requestLocationUpdates(getClient(), locationRequest, pendingIntentForUpdates);

            Status status = pendingResult.await();
            logger.debug("Requested location updates" + " -- status=" + status);
            // The client is disconnected before the status is checked, so it is released whether
            // or not the request succeeded.
            disconnect2();
            logger.debug("Voluntarily disconnected from client" + " -- status=" + status);
            // True only when both the connection and the request succeeded; GmsLocationFollower
            // stops itself when this is false.
            result = status.isSuccess();
        }
        return result;
    }

    /**
     * Stops tracking user's location using the GMS API.
     * @return boolean true if stopping location follow succeeded.
     */
    boolean removeUpdates(PendingIntent pendingIntent) {
        Assert.NotRunningInMainThread();
        boolean result;
        // Same connect, await, disconnect sequence as requestUpdates; a failed connection returns
        // false without calling removeLocationUpdates.
        ConnectionResult connectionResult = connect();
        if (!connectionResult.isSuccess()) {
            logger.error("Can't connect to Google mobile services to disable location tracking. " +
                    "Has the Google Play services app been uninstalled from this device?");
            result = false;
        } else {
            GoogleApiClient client = getClient();
            PendingResult<Status> statusPendingResult = LocationServices.FusedLocationApi
                    .removeLocationUpdates(client, pendingIntent);
            Status status = statusPendingResult.await();
            disconnect2();
            logger.debug("Removed location updates" + " -- status=" + status);
            result = status.isSuccess();
        }
        return result;
    }

    /**
     * Returns the fused provider's last known location without requesting a new one, or null when
     * Play Services cannot be reached. No await is needed because this call returns the value
     * directly.
     */
    Location getLastLocation() {
        Assert.NotRunningInMainThread();
        Location location;
        ConnectionResult connectionResult = connect();
        if (!connectionResult.isSuccess()) {
            logger.error("Not possible to access the user's location: " +
                    "the Pelvatix SDK cannot connect to Google mobile services. " +
                    "Is a reasonably up to date version of Google Play Services installed on this device?");
            location = null;
        } else {
            logger.debug("Connected to GoogleApiClient");
            location = LocationServices.FusedLocationApi.getLastLocation(getClient());
            disconnect2();
        }
        return location;
    }

    /**
     * Snapshot of one fused update intent. Either the location or the availability may be null,
     * and isMock defaults to false when the extra is absent.
     */
    static class LocationUpdate {
        final Location location;
        final boolean isMock;
        final LocationAvailability availability;

        private LocationUpdate(Location location, LocationAvailability availability, boolean isMock) {
            this.location = location;
            this.isMock = isMock;
            this.availability = availability;
        }

        /**
         * Example: an intent carrying only the availability extra yields an update whose location
         * is null, so callers must check location before using it.
         */
        static LocationUpdate fromIntent(Intent intent) {
            Location location = intent.getParcelableExtra("com.google.android.location.LOCATION");
            LocationAvailability availability = intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_AVAILABILITY");
            boolean isMock = intent.getBooleanExtra("mockLocation", false);
            // Returns null if the intent carries neither a location nor its availability.
            return (location == null && availability == null) ? null
                    : new LocationUpdate(location, availability, isMock);
        }
    }
}
