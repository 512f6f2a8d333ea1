/*
 * Records one backend HTTP exchange as a loggable event: the request URL, request body, response
 * status code and response body. A fluent Builder can copy all four values at once from a request
 * and the response attached to it. The Builder's setBuildDataInEvent first lets the base builder
 * fill the name, timestamp, location and description, then copies its own fields. The session
 * access token is not stored; it is parsed from the request body each time it is asked for.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.rest.BackendRequest;

import org.json.JSONException;
import com.pelvatix.sdk.android.rest.BackendResponse;

public class BackendCommunicationEvent extends LoggableEvent {

    /**
     * Package-private so the Builder can write the fields directly; they stay null (or 0 for the
     * status code) unless the matching setter was called.
     */
    String requestURL;
    String requestText;
    String responseText;
    int responseStatusCode;

    @Override
    LoggableEventJSONSerializer createSerializer() {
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

    /**
     * Parses the stored request text on every call. A JSONException is turned into a fixed
     * placeholder string instead of being thrown, so callers never have to handle parsing
     * failures.
     */
    public String getSessionAccessToken() {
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

    public static class Builder extends LoggableEvent.Builder {

        private String requestURL;
        private String requestText;
        private String responseText;
        private int responseStatusCode;

        public Builder setRequestURL(String requestURL) {
            this.requestURL = requestURL;
            return this;
        }

        public Builder setRequestText(String requestText) {
            this.requestText = requestText;
            return this;
        }

        public Builder setResponseText(String responseText) {
            this.responseText = responseText;
            return this;
        }

        public Builder setResponseStatusCode(int responseStatusCode) {
            this.responseStatusCode = responseStatusCode;
            return this;
        }

        /**
         * The response instance must already be attached to the request, because its status code
         * and text are read right away along with the URL and body.
         */
        public Builder setDataFromRequest(BackendRequest request) {
            setRequestURL(request.getURL().toString());
            setRequestText(request.getBody());

            BackendResponse responseInstance = request.getCorrespondingResponseInstance();
            setResponseStatusCode(responseInstance.getHttpStatusCode());
            setResponseText(responseInstance.getResponseString());

            return this;
        }

        /**
         * This overload takes the subclass type, and build() passes a BackendCommunicationEvent,
         * so this version runs. It calls the base version first so the name and timestamp defaults
         * are applied.
         */
        protected void setBuildDataInEvent(BackendCommunicationEvent event) {
            super.setBuildDataInEvent(event);
            event.requestURL = requestURL;
            event.requestText = requestText;
            event.responseText = responseText;
            event.responseStatusCode = responseStatusCode;
        }

        @Override
        public BackendCommunicationEvent build() {
            BackendCommunicationEvent event = new BackendCommunicationEvent();
            setBuildDataInEvent(event);
            return event;
        }

        /**
         * Becomes the event name when setName was never called, because the base builder falls
         * back to getDefaultName().
         */
        @Override
        protected String getDefaultName() {
            return "BackendCommunication";
        }
    }
}
