/* Stand-in for Google Play services' activity-recognition API (not served by any registry).
 * LocationHost reports the motion that the speed of each platform location fix shows. */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class ActivityRecognitionApi {

    ActivityRecognitionApi() {
    }

    public PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent intent) {
        if (!client.isConnected()) {
            return LocationHost.result(Status.NOT_CONNECTED);
        }
        // The interval is ignored here; Play services uses it as a detection rate.
        return LocationHost.result(LocationHost.of(client).requestActivityUpdates(intent));
    }

    public PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent intent) {
        if (!client.isConnected()) {
            return LocationHost.result(Status.NOT_CONNECTED);
        }
        LocationHost.of(client).removeActivityUpdates(intent);
        return LocationHost.result(Status.SUCCESS);
    }
}
