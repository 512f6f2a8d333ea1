/*
 * Turns each geo or beacon entry of the answer into an UpdateRegionBitplace that wraps a fresh
 * Bitplace or BeaconBitplace. The two overrides differ only in which type is wrapped.
 * getTrackingRegion builds the region from the parent's returned lists, the requested point and
 * the tracked radius.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.BeaconBitplace;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking region: centred on the requested point, with the radius that the backend tracks.
 */
public class UpdateTrackingRegionResponse extends PelvatixInRadiusResponse<UpdateRegionBitplace> {

    /**
     * Each call creates a new TrackingRegion from the parent's current values.
     */
    public TrackingRegion getTrackingRegion() {
        return new TrackingRegion(getReturnedGeoPelvatix(), getReturnedBeaconPelvatix(),
                getLatitude(), getLongitude(), getReturnedTrackedRadius());
    }

    @Override
    protected UpdateRegionBitplace geoBitplaceFromJSONObject(JSONObject bitplaceJSON, String retrievedDetailLevel) throws JSONException {
        // A geo entry wraps a plain Bitplace.
        return regionBitplaceFromJSONObject(new Bitplace(), bitplaceJSON, retrievedDetailLevel);
    }

    @Override
    protected UpdateRegionBitplace beaconBitplaceFromJSONObject(JSONObject jsonObject, String retrievedDetailLevel) throws JSONException {
        // A beacon entry wraps a BeaconBitplace.
        return regionBitplaceFromJSONObject(new BeaconBitplace(), jsonObject, retrievedDetailLevel);
    }

    private static UpdateRegionBitplace regionBitplaceFromJSONObject(Bitplace bitplace, JSONObject json,
                                                                     String retrievedDetailLevel) throws JSONException {
        UpdateRegionBitplace regionBitplace = new UpdateRegionBitplace(bitplace);
        // A JSONException from parsing propagates to the caller before the detail level is set.
        regionBitplace.fromJSONObject(json);
        // The detail level is set on the wrapped bitplace, not on the wrapper, after parsing.
        bitplace.setRetrievedDetailLevel(retrievedDetailLevel);
        return regionBitplace;
    }
}
