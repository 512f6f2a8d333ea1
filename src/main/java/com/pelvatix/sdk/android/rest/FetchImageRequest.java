/*
 * POSTs an image id to um/getImage together with the session-token data. The response is created
 * in the constructor and given the same id, and that one instance is returned on every call.
 */
package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchImageRequest extends BackendRequest {
    protected FetchImageResponse correspondingResponse;
    private final long imageId;
    
    public FetchImageRequest(String baseUrl, long imageId) {
        super(baseUrl);
        this.imageId = imageId;
        
        correspondingResponse = new FetchImageResponse();
        // The response is given the id at construction.
        correspondingResponse.setImageId(imageId);
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "um/getImage";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject jsonRequestRoot = requestDataWithSessionAccessToken();
        // The id is sent as a JSON string, e.g. 7 becomes "7".
        jsonRequestRoot.putOpt("imageId", String.valueOf(imageId));
        return jsonRequestRoot;
    }

    @Override
    public FetchImageResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
