/*
 * Builds a POST to "tm/bitplaceEvent" whose data object holds the session token plus the fields
 * the bitplace event writes into it, and pairs it with a plain BackendResponse.
 * extractEventFromRequestBody reads such a body back into an event.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.BitplaceEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BitplaceEventRequest extends BackendRequest {

    private BitplaceEvent bitplaceEvent;

    protected BackendResponse correspondingResponse = new BackendResponse();

    public BitplaceEventRequest(String baseURL, BitplaceEvent bitplaceEvent) {
        super(baseURL);
        this.bitplaceEvent = bitplaceEvent;
    }

    @Override
    public BackendRequest.Method getMethod() {
        return BackendRequest.Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "tm/bitplaceEvent";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject data = requestDataWithSessionAccessToken();

        this.bitplaceEvent.toJSONObject(data);

        return data;
    }

    @Override
    public BackendResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }

    public static BitplaceEvent extractEventFromRequestBody(String body) throws JSONException {
        // Expects the body layout built by getBody, with the request data under "data". A missing
        // or malformed object throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject(body).getJSONObject(BackendRequest.BODY_DATA_KEY);
        BitplaceEvent bitplaceEvent = new BitplaceEvent();
        bitplaceEvent.fromJSONObject(jsonObject);

        return bitplaceEvent;
    }
}
