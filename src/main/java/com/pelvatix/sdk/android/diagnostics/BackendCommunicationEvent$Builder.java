package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.rest.BackendRequest;
import com.pelvatix.sdk.android.rest.BackendResponse;

/**
 * Builder for BackendCommunicationEvent. Unset text fields stay null and an unset status code
 * stays 0.
 */
public class BackendCommunicationEvent$Builder extends LoggableEvent$Builder {

    private String requestURL;
    private String requestText;
    private String responseText;
    private int responseStatusCode;

    public BackendCommunicationEvent$Builder setRequestURL(String requestURL) {
        this.requestURL = requestURL;
        return this;
    }

    public BackendCommunicationEvent$Builder setRequestText(String requestText) {
        this.requestText = requestText;
        return this;
    }

    public BackendCommunicationEvent$Builder setResponseText(String responseText) {
        this.responseText = responseText;
        return this;
    }

    public BackendCommunicationEvent$Builder setResponseStatusCode(int responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
        return this;
    }

    /**
     * Copies both sides of the exchange from one request, so the response must already be
     * attached; getCorrespondingResponseInstance returning null would throw here.
     */
    public BackendCommunicationEvent$Builder setDataFromRequest(BackendRequest request) {
        setRequestURL(request.getURL().toString());
        setRequestText(request.getBody());

        BackendResponse responseInstance = request.getCorrespondingResponseInstance();
        setResponseStatusCode(responseInstance.getHttpStatusCode());
        setResponseText(responseInstance.getResponseString());

        return this;
    }

    protected void setBuildDataInEvent(BackendCommunicationEvent event) {
        // The base fields go first so that name and timestamp defaults apply before the backend
        // fields are copied.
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

    @Override
    protected String getDefaultName() {
        return "BackendCommunication";
    }
}
