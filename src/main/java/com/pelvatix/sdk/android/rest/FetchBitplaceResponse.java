/*
 * Builds a Bitplace from the parsed reply body, then sets the id this response was given and marks
 * it as retrieved at "FULL" detail. On a JSON error the error is logged and the Bitplace is
 * returned as far as it was filled.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.Bitplace;

import org.json.JSONException;

public class FetchBitplaceResponse extends BackendResponse {
    private long bitplaceId;
    
    public FetchBitplaceResponse() {
        super();
    }    
    
    public void setBitplaceId(long bitplaceId) {
        this.bitplaceId = bitplaceId;
    }
    
    public Bitplace getBitplace() {
        Bitplace bitplace = new Bitplace();
        try {
            bitplace.fromJSONObject(getParsedBodyData());
            // Set after parsing so the stored id wins over any id parsed from the body.
            bitplace.setId(bitplaceId);
            bitplace.setRetrievedDetailLevel("FULL");
        } catch (JSONException e) {
            logJSONParsingError(e);
        }
        return bitplace;
    }
}
