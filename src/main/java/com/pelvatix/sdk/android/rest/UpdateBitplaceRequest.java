package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.Bitplace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the fields of an existing bitplace, identified by its id, to replace those stored by the
 * backend.
 */
public class UpdateBitplaceRequest extends CreateBitplaceRequest {

    public UpdateBitplaceRequest(String baseUrl, Bitplace bitplace) {
        super(baseUrl, bitplace);
    }

    @Override
    protected String getEndPointPath() {
        // Same body as a create, sent to the update endpoint.
        return "bm/updateBitplace";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject jsonRequestRoot = super.generateRequestData();
        // Added after the create fields and sent as a string. put replaces any id those fields
        // already held.
        jsonRequestRoot.put("id", String.valueOf(bitplace.getId()));
        return jsonRequestRoot;
    }
}
