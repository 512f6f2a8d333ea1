/*
 * Reads the "total" and "unread" values from the parsed reply body into an InboxMessageCount.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.InboxMessageCount;

import org.json.JSONException;

/**
 * Response type capsulating the inbox message count.
 */
public class GetInboxMessageCountResponse extends BackendResponse {

    public InboxMessageCount getMessageCount() {
        InboxMessageCount messageCount;
        try {
            int total = getParsedBodyData().getInt("total");
            int unread = getParsedBodyData().getInt("unread");
            messageCount = new InboxMessageCount(total, unread);
        } catch (JSONException e) {
            logJSONParsingError(e);
            // If either key is missing or not an int, both fields become -1, so a failure on
            // "unread" also discards a "total" that was already read.
            messageCount = new InboxMessageCount(-1, -1);
        }

        return messageCount;
    }
}
