package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.MessageFilterOptions;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Capsulates the messages retrieved by a {@link GetInboxRequest} into a convenience object.
 */
public class GetInboxResponse extends BackendResponse {

    private MessageFilterOptions filterOptions = MessageFilterOptions.DEFAULT;

    void setFilterOptions(MessageFilterOptions filterOptions) {
        if (filterOptions != null) this.filterOptions = filterOptions;
        else this.filterOptions = MessageFilterOptions.DEFAULT;
    }

    /**
     * Retrieves the messages of this response in a convenient object representation.
     * Does NOT block the thread the method is called on.
     *
     * @return A list containing each message. Does never return {@code null}. Can be an empty list.
     */
    public ArrayList<PelvatixMessage> getMessages() {
        ArrayList<PelvatixMessage> messages;
        try {
            // Any malformed entry aborts the whole parse and returns an empty list, not the
            // messages parsed so far.
            JSONArray messagesJSONArray = getParsedBodyData().getJSONArray("inboxMessages");

            int numMessages = messagesJSONArray.length();
            messages = new ArrayList<>(numMessages);
            for (int idx = 0; idx < numMessages; ++idx) {
                PelvatixMessage message = PelvatixMessage.messageFromJSONObject(
                        messagesJSONArray.getJSONObject(idx));
                if (passesFilter(message)) messages.add(message);
            }
        } catch (JSONException e) {
            logJSONParsingError(e);
            messages = new ArrayList<>(0);
        }
        return messages;
    }

    /**
     * Only hidden messages are ever dropped; any other filter value keeps every message.
     */
    private boolean passesFilter(PelvatixMessage message) {

        final boolean shouldBeOmittedFromResult;

        switch (filterOptions) {
            case OMIT_HIDDEN_MESSAGES:
                shouldBeOmittedFromResult = (message.getVisibility() == PelvatixMessage.MessageVisibility.Hidden);
                break;
            case DEFAULT:
            default:
                shouldBeOmittedFromResult = false;
        }

        return !shouldBeOmittedFromResult;
    }
}
