/*
 * POSTs a Bitplace to bm/createBitplace, merging its JSON fields into the same root object that
 * carries the session token. The response instance is created once in the constructor and returned
 * on every call, so the operation fills that object.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.Bitplace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs Bitplace creation with the supplied Bitplace object.
 */
public class CreateBitplaceRequest extends BackendRequest {
    
    protected CreateBitplaceResponse correspondingResponse;
    protected Bitplace bitplace;
    
    public CreateBitplaceRequest(String baseUrl, Bitplace bitplaceToCreate) {
        super(baseUrl);
        this.correspondingResponse = new CreateBitplaceResponse();
        setBitplaceToCreate(bitplaceToCreate);
    }

    @Override
    protected String getEndPointPath() {
        return "bm/createBitplace";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject jsonRequestRoot = requestDataWithSessionAccessToken();
        // The bitplace writes its fields into the root object itself, so the body is one flat JSON
        // object; a bitplace must have been set before this runs.
        bitplace.toJSONObject(jsonRequestRoot);
        return jsonRequestRoot;
    }

    @Override
    public CreateBitplaceResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
    
    /**
     * Can replace the bitplace after construction; the change shows in the next
     * generateRequestData call.
     */
    public void setBitplaceToCreate(Bitplace bitplaceToCreate) {
        this.bitplace = bitplaceToCreate;
    }
}
