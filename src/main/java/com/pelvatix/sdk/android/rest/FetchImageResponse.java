package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

import org.json.JSONException;

public class FetchImageResponse extends BackendResponse {
    static final Logger logger = DiagnosticsManager.getTextLogger(FetchImageResponse.class);
    private long imageId;
    
    void setImageId(long imageId) {
        this.imageId = imageId;
    }
    
    /**
     * Never returns {@code null}, only the empty String (also in case of JSON parsing errors). 
     * 
     * @return Base64-encoded response image as String.
     */
    public String getBase64EncodedImage() {
        String imageString = null;
        try {
            imageString = getParsedBodyData().getString("imageBase64");
        } catch (JSONException e) {
            logJSONParsingError(e);
        }
        return imageString != null ? imageString : "";
    }
}
