package com.pelvatix.sdk.android.rest;

public class GetPelvatixInRegionRequest extends PelvatixInRadiusRequest {
    
    protected GetPelvatixInRegionResponse correspondingResponse;
    
    public GetPelvatixInRegionRequest(String baseUrl, double latitude, double longitude, double meterRadius, int maxCount) {
        super(baseUrl, latitude, longitude, meterRadius, maxCount);
        correspondingResponse = new GetPelvatixInRegionResponse();
    }

    @Override
    protected String getEndPointPath() {
        return "bm/getPelvatixWithinRegion";
    }

    @Override
    public GetPelvatixInRegionResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }

    @Override
    protected String getContentDetailLevel() {
        // The detail level is requested as FULL, and the response tags parsed pelvatix with its
        // retrieved level.
        return "FULL";
    }
}
