package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.rest.BackendRequest;

import org.json.JSONException;

/**
 * Diagnostic event recording one backend exchange: the request URL and body, and the response
 * status and body. Fields are package-private so the builder can fill them after construction.
 */
public class BackendCommunicationEvent extends LoggableEvent {

    String requestURL;
    String requestText;
    String responseText;
    int responseStatusCode;

    @Override
    LoggableEventJSONSerializer createSerializer() {
        // Goes through createBackendSerializer so a subclass can supply a narrower serializer type
        // while this override keeps the base return type.
        return createBackendSerializer();
    }

    @Override
    public String toString() {
        return String.format("%s requestURL=%s requestText=%s responseStatusCode=%d responseText=%s",
                super.toString(), requestURL, requestText, responseStatusCode, responseText);
    }

    @Override
    public String getType() {
        return "BackendCommunicationEvent";
    }

    public String getRequestURL() {
        return requestURL;
    }

    public String getRequestText() {
        return requestText;
    }

    public String getResponseText() {
        return responseText;
    }

    public int getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getSessionAccessToken() {
        // A failure to parse the request body yields a placeholder string rather than an
        // exception, so callers always get a string to show.
        String sessionAccessToken;
        try {
            sessionAccessToken = BackendRequest.extractSessionAccessTokenFromRequestBody(getRequestText());
        }
        catch(JSONException exception) {
            sessionAccessToken = "[error extracting session access token]";
        }
        return sessionAccessToken;
    }

    BackendCommunicationEventJSONSerializer createBackendSerializer() {
        return new BackendCommunicationEventJSONSerializer(this);
    }
}
