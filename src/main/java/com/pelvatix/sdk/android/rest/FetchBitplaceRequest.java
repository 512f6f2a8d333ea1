/*
 * POSTs a Bitplace id to bm/readBitplace and pairs the request with a FetchBitplaceResponse that
 * is given the same id. The id is stored twice, here for the request body and in the response,
 * where getBitplace sets it on the parsed Bitplace.
 */
package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a single Bitplace from the backend. See the <code>GetPelvatixInRegionRequest</code>
 * for information.
 */
public class FetchBitplaceRequest extends BackendRequest {
    
    protected FetchBitplaceResponse correspondingResponse;
    protected long bitplaceId;
    
    public FetchBitplaceRequest(String baseUrl, long bitplaceId) {
        super(baseUrl);
        correspondingResponse= new FetchBitplaceResponse();
        setBitplaceId(bitplaceId);
        // The response receives the id at construction; later calls to setBitplaceId change only
        // the request body, not the response.
        correspondingResponse.setBitplaceId(bitplaceId);
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "bm/readBitplace";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject jsonRequestRoot = requestDataWithSessionAccessToken();
        // The id is sent as a JSON string, e.g. 42 becomes "42".
        jsonRequestRoot.putOpt("id", String.valueOf(bitplaceId));
        return jsonRequestRoot;
    }

    @Override
    public FetchBitplaceResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
    
    public void setBitplaceId(long bitplaceId) {
        this.bitplaceId = bitplaceId;
    }
}
