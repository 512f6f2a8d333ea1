/*
 * Builds the POST body that asks the backend for one message by its ID. The body carries the
 * session token, the ID and, when a location was given, the device's coordinates. The paired
 * GetMessageResponse object is kept for reading the reply.
 */
package com.pelvatix.sdk.android.rest;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This request is to be used to query one specific {@link PelvatixMessage}
 * identified by it's ID.
 * <p/>
 * This type is to be used internally only.
 */
public class GetMessageRequest extends BackendRequest {

    /**
     * Created once for each request; getCorrespondingResponseInstance returns this same object
     * every time.
     */
    protected GetMessageResponse correspondingResponse = new GetMessageResponse();

    private final long messageId;
    private final Location location;

    public GetMessageRequest(String baseUrlString, long messageId, Location location) {
        super(baseUrlString);
        this.messageId = messageId;
        this.location = location;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "mes/getMessage";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject requestData = requestDataWithSessionAccessToken();

        requestData.put("messageId", String.valueOf(messageId));
        // A null location leaves out both coordinate keys, so the two are always sent together,
        // each as a string.
        if (location != null) {
            requestData.put("latitude", String.valueOf(location.getLatitude()));
            requestData.put("longitude", String.valueOf(location.getLongitude()));
        }

        return requestData;
    }

    @Override
    public GetMessageResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
