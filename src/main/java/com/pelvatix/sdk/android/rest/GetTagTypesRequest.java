package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This request is used to query all available {@link TagType}s
 * of the currently targeted Pelvatix instance.
 * <p/>
 * This type is to be used only within the SDK.
 */
public class GetTagTypesRequest extends BackendRequest {

    protected GetTagTypesResponse correspondingResponse = new GetTagTypesResponse();

    public GetTagTypesRequest(String baseUrlString) {
        super(baseUrlString);
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "bm/getTagTypes";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject requestData = requestDataWithSessionAccessToken();
        return requestData;
    }

    @Override
    public GetTagTypesResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
