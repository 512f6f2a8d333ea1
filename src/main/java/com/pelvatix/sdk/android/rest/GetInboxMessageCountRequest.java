/*
 * POSTs only the session-token data to mes/getInboxMessageCount to get the inbox message count.
 * The response is created once in the constructor, and that same instance is returned on every
 * call.
 */
package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the number of messages in the inbox.
 */
public class GetInboxMessageCountRequest extends BackendRequest {

    protected GetInboxMessageCountResponse correspondingResponse;

    public GetInboxMessageCountRequest(String baseUrl) {
        super(baseUrl);
        correspondingResponse = new GetInboxMessageCountResponse();
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "mes/getInboxMessageCount";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        // Adds no fields of its own, so the body is exactly the session-token data.
        JSONObject jsonRequestRoot = requestDataWithSessionAccessToken();
        return jsonRequestRoot;
    }

    @Override
    public GetInboxMessageCountResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
