package com.pelvatix.sdk.android.rest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This request is used to query all available {@link Tag}s
 * of the given {@link Bitplace}s.
 * <p/>
 * This type is to be used only within the SDK.
 */
public class GetTagsByPelvatixRequest extends BackendRequest {

    protected GetTagsByPelvatixResponse correspondingResponse
            = new GetTagsByPelvatixResponse();

    private final long[] bitplaceIds;

    public GetTagsByPelvatixRequest(String baseUrlString, long[] bitplaceIds) {
        super(baseUrlString);
        this.bitplaceIds = bitplaceIds;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "bm/getTagsByPelvatix";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject requestData = requestDataWithSessionAccessToken();

        JSONArray ids = new JSONArray();
        // IDs are sent as JSON numbers, unlike most other requests here, which send strings; a
        // null array throws here.
        for (long id : bitplaceIds) {
            ids.put(id);
        }

        // putOpt only skips null, and the array is never null, so "ids" is always present,
        // possibly empty.
        requestData.putOpt("ids", ids);

        return requestData;
    }

    @Override
    public GetTagsByPelvatixResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
