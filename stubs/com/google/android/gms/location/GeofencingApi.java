/* Stand-in for Google Play services' geofencing API (not served by any registry). LocationHost
 * checks the geofences against the platform's location fixes. */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class GeofencingApi {

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
        if (!client.isConnected()) {
            return LocationHost.result(Status.NOT_CONNECTED);
        }
        return LocationHost.result(LocationHost.of(client).addGeofences(request, intent));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        if (!client.isConnected()) {
            return LocationHost.result(Status.NOT_CONNECTED);
        }
        LocationHost.of(client).removeGeofences(requestIds);
        return LocationHost.result(Status.SUCCESS);
    }
}
