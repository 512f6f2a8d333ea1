package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.PelvatixMessage;

import org.json.JSONException;

/**
 * Contains the data of a specific {@link PelvatixMessage}
 * retrieved by a {@link GetMessageRequest}
 */
public class GetMessageResponse extends BackendResponse {

    /**
     * Retrieves the {@link PelvatixMessage} contained in
     * this response.
     * Does NOT block the thread the method is called on.
     * <p/>
     * Can be an "empty" {@link PelvatixMessage} instance.
     * However, it is guaranteed to be non-{@code null}.
     *
     * @return the message wrapped by this response.
     */
    public PelvatixMessage getMessage() {
        PelvatixMessage message;
        try {
            // A missing or malformed "inboxMessage" object yields a default-constructed message
            // instead of null.
            message = PelvatixMessage.messageFromJSONObject(
                    getParsedBodyData().getJSONObject("inboxMessage"));
        } catch (JSONException e) {
            logJSONParsingError(e);
            message = new PelvatixMessage();
        }

        return message;
    }
}
