/*
 * Finds the tracking region for a location, preferring the manager's database cache, which is
 * queried by latitude, longitude and precision. On a miss it asks the backend using the radius and
 * precision, lets the manager handle the response, and caches a returned region at that same
 * precision. On either path the manager handles the region together with the location before the
 * BlockingResult is set.
 */
package com.pelvatix.sdk.android;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.CacheTrackingRegion;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.rest.UpdateTrackingRegionRequest;

class FetchTrackingRegionTask implements Runnable {

    final BlockingResult<TrackingRegion> result;
    final Location location;
    final PelvatixBackendManager manager;
    final int precision;
    final double radius;

    FetchTrackingRegionTask(final PelvatixBackendManager manager, final Location location, int precision, double radius,
                                   final BlockingResult<TrackingRegion> result) {

        this.manager = manager;
        this.location = location;
        this.precision = precision;
        this.radius = radius;
        this.result = result;
    }

    @Override
    public void run() {

        double latitude = this.location.getLatitude();
        double longitude = this.location.getLongitude();

        TrackingRegion trackingRegion =
                this.manager.databaseHelper.findTrackingRegion(latitude, longitude, precision);


        // A cache hit counts as success and skips the network entirely.
        boolean succeeded = (trackingRegion != null);

        if (succeeded) {

            // The region found by the database lookup is handed over as a CacheTrackingRegion.
            this.manager.handleCachedTrackingRegion((CacheTrackingRegion) trackingRegion, this.location);

        } else {

            UpdateTrackingRegionRequest request = new UpdateTrackingRegionRequest(this.manager.getReleaseId(), latitude, longitude, radius, precision);

            succeeded = this.manager.sendSynchronouslyToBackend(request);

            // Called whether or not the send succeeded, so the manager also sees failed responses.
            this.manager.handleTrackingRegionUpdateResponse(request, this.location);

            if (succeeded) {
                // On failure, trackingRegion stays null, so the consumer gets null with a false
                // flag.
                trackingRegion = request.getCorrespondingResponseInstance().getTrackingRegion();

                // The region is cached under the request's precision, which is the same key used
                // by the lookup above.
                this.manager.cacheTrackingRegion(trackingRegion, precision);
            }

        }

        this.result.setResult(succeeded, trackingRegion);

    }

}
