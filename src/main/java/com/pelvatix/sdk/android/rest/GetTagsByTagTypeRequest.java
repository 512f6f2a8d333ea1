package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This request is used to query all available {@link Tag}s
 * of the given {@link TagType}.
 * <p/>
 * This type is to be used only within the SDK.
 */
public class GetTagsByTagTypeRequest extends BackendRequest {

    protected GetTagsByTagTypeResponse correspondingResponse = new GetTagsByTagTypeResponse();
    protected long tagTypeId;
    public static final String TAG_TYPE_ID = "id";

    public GetTagsByTagTypeRequest(String baseUrlString, long tagTypeId) {
        super(baseUrlString);
        setTagTypeId(tagTypeId);
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "bm/getTagsByTagType";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject requestData = requestDataWithSessionAccessToken();
        // The id is always sent as a string, even when it is zero.
        requestData.putOpt(TAG_TYPE_ID, String.valueOf(tagTypeId));

        return requestData;
    }

    @Override
    public GetTagsByTagTypeResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }

    public void setTagTypeId(long tagTypeId) {
        this.tagTypeId = tagTypeId;
    }
}
