/*
 * Fetches the session's UA preference settings with a GET to uam/customerUaPreferenceSettings. The
 * session token is sent as query parameters with no body, and one response instance is reused for
 * every call.
 */
package com.pelvatix.sdk.android.rest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches UA Preferences Settings for current session.
 */
public class FetchUAPreferenceSettingsRequest extends BackendRequest {
    
    protected FetchUAPreferenceSettingsResponse correspondingResponse;
    
    public FetchUAPreferenceSettingsRequest(String baseUrl) {
        super(baseUrl);
        correspondingResponse = new FetchUAPreferenceSettingsResponse();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    protected String getEndPointPath() {
        return "uam/customerUaPreferenceSettings";
    }

    /**
     * Returns null because the GET has no body.
     */
    @Override
    protected JSONObject generateRequestData() {
        return null;
    }

    @Override
    protected Map<String, String> getQueryParameters() {
        return queryParametersWithSessionAccessToken();
    }

    @Override
    public FetchUAPreferenceSettingsResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
