/*
 * Reads "pelvatixApplicationToken" from the parsed reply body; when it is missing or the JSON is
 * bad, the error is logged and an empty string is returned.
 */
package com.pelvatix.sdk.android.rest;

import org.json.JSONException;

public class FetchPelvatixApplicationTokenResponse extends BackendResponse {
    
    public String getPelvatixApplicationToken() {
    	String pelvatixApplicationToken = "";
        try {
        	pelvatixApplicationToken = getParsedBodyData().getString("pelvatixApplicationToken");
        } catch (JSONException e) {
            logJSONParsingError(e);
        }
        return pelvatixApplicationToken;       
    }
}
