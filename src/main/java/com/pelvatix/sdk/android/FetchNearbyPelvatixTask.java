/*
 * Sends one region query built from a centre latitude and longitude, a radius and an integer type
 * filter. The returned list of Bitplace objects and the success flag go to the BlockingResult, and
 * no local cache is consulted.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.rest.GetPelvatixInRegionRequest;

import java.util.ArrayList;

/**
 * Fetches pelvatix within a radius of a point, filtered by type.
 */
class FetchNearbyPelvatixTask implements Runnable {

    final BlockingResult<ArrayList<Bitplace>> result;
    final PelvatixBackendManager manager;
    /**
     * These values are passed to the request unchanged; this class does not check ranges or units.
     */
    final double latitude, longitude, radius;
    final int typeFilter;

    FetchNearbyPelvatixTask(final PelvatixBackendManager manager, final double latitude, final double longitude,
                          final double radius, final int typeFilter, final BlockingResult<ArrayList<Bitplace>> result) {

        this.manager = manager;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.typeFilter = typeFilter;
        this.result = result;
    }

    @Override
    public void run() {

        GetPelvatixInRegionRequest request = new GetPelvatixInRegionRequest(this.manager.getReleaseId(),
                latitude, longitude, radius, typeFilter);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The list is read even when the send failed, so the flag decides whether it can be
        // trusted.
        ArrayList<Bitplace> pelvatix = request.getCorrespondingResponseInstance().getReturnedPelvatix();

        this.result.setResult(succeeded, pelvatix);

    }

}
