/*
 * POSTs only the session-token data to bm/getBeaconUUIDs. The final response field is created at
 * construction and returned on every call, so one request object always hands out the same
 * response instance.
 */
package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to fetch the application's own beacon UUIDs together with foreign ones.
 */
public class FetchBeaconUUIDsRequest extends BackendRequest {

    private final FetchBeaconUUIDsResponse response = new FetchBeaconUUIDsResponse();

    public FetchBeaconUUIDsRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "bm/getBeaconUUIDs";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        return requestDataWithSessionAccessToken();
    }

    @Override
    public FetchBeaconUUIDsResponse getCorrespondingResponseInstance() {
        return response;
    }
}
