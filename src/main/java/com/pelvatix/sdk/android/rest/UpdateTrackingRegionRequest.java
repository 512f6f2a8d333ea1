package com.pelvatix.sdk.android.rest;

/**
 * Asks for the tracking region around a point: the pelvatix within the radius, each with its
 * distance, and the radius that the backend tracks.
 */
public class UpdateTrackingRegionRequest extends PelvatixInRadiusRequest {

    /**
     * One response per request, so each request parses into its own instance.
     */
    private final UpdateTrackingRegionResponse correspondingResponse = new UpdateTrackingRegionResponse();

    public UpdateTrackingRegionRequest(String baseUrl, double latitude, double longitude, double radius, int bitplaceTypes) {
        super(baseUrl, latitude, longitude, radius, bitplaceTypes);
    }

    @Override
    protected String getEndPointPath() {
        return "tm/updateRegion";
    }

    @Override
    public UpdateTrackingRegionResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }

    /**
     * Asks for full content for every bitplace in the region.
     */
    @Override
    protected String getContentDetailLevel() {
        return "FULL";
    }
}
