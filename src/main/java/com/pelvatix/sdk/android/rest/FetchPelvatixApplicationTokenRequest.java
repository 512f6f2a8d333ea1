/*
 * Fetches the application token with a GET to uam/getPelvatixApplicationToken, sending the session
 * token as query parameters and no body. The same response instance is returned on every call.
 */
package com.pelvatix.sdk.android.rest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the application token.
 */
public class FetchPelvatixApplicationTokenRequest extends BackendRequest {

    protected FetchPelvatixApplicationTokenResponse correspondingResponse;
    
    public FetchPelvatixApplicationTokenRequest(String baseUrl) {
        super(baseUrl);
        correspondingResponse = new FetchPelvatixApplicationTokenResponse();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    protected String getEndPointPath() {
        return "uam/getPelvatixApplicationToken";
    }

    /**
     * No body for a GET; the session token goes in the query parameters instead.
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
    public FetchPelvatixApplicationTokenResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
