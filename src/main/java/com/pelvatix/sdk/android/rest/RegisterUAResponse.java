package com.pelvatix.sdk.android.rest;

import org.json.JSONException;

/**
 * Wraps the response that is returned to the Android SDK as soon
 * as an instance of {@link RegisterUARequest} has been processed
 * successfully.
 */
public class RegisterUAResponse extends BackendResponse {

    /**
     * Retrieves the UA instance id from the backend response.
     * <p/>
     * Does NOT block the thread the method is called on.
     *
     * @return the instance id that has been received from the backend
     */
    public String getUAInstanceId() {
        String uaInstanceId;
        try {
            // maybe this string is not contained...
            uaInstanceId = getParsedBodyData().optString("uaInstanceID");
        } catch (JSONException e) {
            logJSONParsingError(e);
            uaInstanceId = "";
        }
        return uaInstanceId;
    }

    /**
     * Retrieves the Pelvatix Application token from the parsed backend
     * response.
     * <p/>
     * Does NOT block the thread the method is called on.
     *
     * @return the pelvatix application token, if any
     */
    public String getPelvatixApplicationToken() {
        String pelvatixApplicationToken;
        try {
            // Unlike the instance id, a missing token is treated as an error and logged, returning
            // an empty string.
            pelvatixApplicationToken = getParsedBodyData().getString("pelvatixApplicationToken");
        } catch (JSONException e) {
            logJSONParsingError(e);
            pelvatixApplicationToken = "";
        }
        return pelvatixApplicationToken;
    }

    /**
     * Always returns {@code false}.
     */
    @Override
    public boolean hasUAInstanceError() {
        // Registration itself creates the instance id, so an instance error never applies to this
        // response.
        return false;
    }
}
