package com.pelvatix.sdk.android.rest;

import org.json.JSONException;

/**
 * Carries the id that the backend gave the created bitplace.
 */
public class CreateBitplaceResponse extends BackendResponse {

    /**
     * Returns 0 when the id is missing or unparsable.
     */
    public long getCreatedBitplaceId() {
        long id = 0L;
        try {
            // A failure is logged and swallowed, so callers see only the 0.
            id = getParsedBodyData().getLong("id");
        } catch (JSONException e) {
            logJSONParsingError(e);
        }
        return id;
    }
}
