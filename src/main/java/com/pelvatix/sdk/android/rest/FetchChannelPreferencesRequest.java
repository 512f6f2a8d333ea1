/*
 * Fetches channel preferences with a GET to uam/retrieveChannelPreferences. There is no request
 * body; the session token travels as query parameters instead. The response instance is created
 * once and returned on every call.
 */
package com.pelvatix.sdk.android.rest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches channel preferences as well as the list of channel tags.
 */
public class FetchChannelPreferencesRequest extends BackendRequest {
    
    protected FetchChannelPreferencesResponse correspondingResponse;
    
    public FetchChannelPreferencesRequest(String baseUrl) {
        super(baseUrl);
        correspondingResponse= new FetchChannelPreferencesResponse();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    protected String getEndPointPath() {
        return "uam/retrieveChannelPreferences";
    }

    /**
     * Returns null because a GET carries no body; the data goes in the query parameters below.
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
    public FetchChannelPreferencesResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
