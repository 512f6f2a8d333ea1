/* Stand-in for Google Play services' fused location API (not served by any registry). The fixes
 * come from the platform LocationManager through LocationHost. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Hands updates to LocationHost by pending intent alone. The LocationRequest argument is ignored
 * here, so its interval and priority, which the library honors, do not shape the fixes.
 */
public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent intent) {
        if (!client.isConnected()) {
            return LocationHost.result(Status.NOT_CONNECTED);
        }
        return LocationHost.result(LocationHost.of(client).requestLocationUpdates(intent));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent intent) {
        if (!client.isConnected()) {
            return LocationHost.result(Status.NOT_CONNECTED);
        }
        LocationHost.of(client).removeLocationUpdates(intent);
        return LocationHost.result(Status.SUCCESS);
    }

    public Location getLastLocation(GoogleApiClient client) {
        return client.isConnected() ? LocationHost.of(client).getLastLocation() : null;
    }
}
