/*
 * A POST request to "mes/setInboxStatus". The private constructor allows only the three factories,
 * and only the two whole-inbox factories pass a null message id. The request body starts from the
 * session access token data. It then adds the message id, when there is one, and the status value.
 * The response object is created with the request and returned on every call. It has no fields of
 * its own, so callers read only its general BackendResponse state.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.PelvatixMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the status of one inbox message or, with no message id, of every message in the inbox.
 */
public class SetInboxStatusRequest extends BackendRequest {

    /**
     * One response object per request, returned each time the response instance is asked for.
     */
    private final BackendResponse correspondingResponse = new BackendResponse();
    /**
     * Null for a request about the whole inbox.
     */
    private final Long messageId;
    private final PelvatixMessage.MessageStatus status;

    private SetInboxStatusRequest(String baseUrl, Long messageId, PelvatixMessage.MessageStatus status) {
        super(baseUrl);
        this.messageId = messageId;
        this.status = status;
    }

    public static SetInboxStatusRequest requestForOneMessage(String baseUrl, long messageId,
                                                             PelvatixMessage.MessageStatus status) {
        // The primitive long is boxed, so a one-message request never has a null id.
        return new SetInboxStatusRequest(baseUrl, messageId, status);
    }

    /**
     * Deletes every message of the inbox.
     */
    public static SetInboxStatusRequest clearInboxRequest(String baseUrl) {
        // A null id with the Deleted status addresses the whole inbox.
        return new SetInboxStatusRequest(baseUrl, null, PelvatixMessage.MessageStatus.Deleted);
    }

    public static SetInboxStatusRequest markAllReadRequest(String baseUrl) {
        return new SetInboxStatusRequest(baseUrl, null, PelvatixMessage.MessageStatus.Read);
    }

    @Override
    protected String getEndPointPath() {
        return "mes/setInboxStatus";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject requestData = requestDataWithSessionAccessToken();
        // The id is sent as a decimal string, for example 42 becomes "42". A whole-inbox request
        // has no messageId key at all.
        if (messageId != null) requestData.put("messageId", String.valueOf(messageId));
        requestData.put("status", status.getJsonValue());
        return requestData;
    }

    @Override
    public BackendResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
