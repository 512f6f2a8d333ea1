package com.pelvatix.sdk.android.diagnostics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the backend exchange to the event JSON: request URL and body, response status and body, and
 * the session token that the request carried.
 */
class BackendCommunicationEventJSONSerializer extends LoggableEventJSONSerializer {

    BackendCommunicationEventJSONSerializer(BackendCommunicationEvent event) {
        super(event);
    }

    @Override
    protected BackendCommunicationEvent getEvent() {
        return (BackendCommunicationEvent) super.getEvent();
    }

    @Override
    JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        BackendCommunicationEvent event = getEvent();
        // putOpt leaves out a null value, so a missing URL, body or token gives no key. The status
        // code is always written.
        try {
            json.putOpt("request_url", event.getRequestURL());
            json.putOpt("request", event.getRequestText());
            json.put("response_status_code", event.getResponseStatusCode());
            json.putOpt("response", event.getResponseText());
            // The database keeps no token column, so events read back from it get none set here.
            json.putOpt("session_access_token", event.getSessionAccessToken());
        } catch (JSONException e) {
            logJSONException(e);
        }
        return json;
    }
}
