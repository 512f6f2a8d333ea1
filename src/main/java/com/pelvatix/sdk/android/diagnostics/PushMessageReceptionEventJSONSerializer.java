/*
 * Extends the base event JSON with the received push message's fields when the event carries a
 * message. The base fields are written first by the parent serializer. A JSONException here keeps
 * those fields and any message fields put before the failure, and is logged through the parent's
 * logger.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the fields of the received push message to the event JSON.
 */
class PushMessageReceptionEventJSONSerializer extends LoggableEventJSONSerializer {

    PushMessageReceptionEventJSONSerializer(PushMessageReceptionEvent event) {
        super(event);
    }

    @Override
    JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        // The cast holds because the only constructor takes a PushMessageReceptionEvent.
        PelvatixPushMessage message = ((PushMessageReceptionEvent) getEvent()).getPushMessage();
        // With no message, the JSON holds only the base event fields.
        if (message != null) {
            try {
                json.put("message_id", message.getMessageId());
                // putOpt adds nothing for a null value, so a missing foreign id or content leaves
                // its key out of the JSON.
                json.putOpt("message_foreign_id", message.getMessageForeignId());
                json.put("bitplace_id", message.getBitplaceId());
                json.putOpt("bitplace_foreign_id", message.getBitplaceForeignId());
                json.putOpt("content", message.getContent());
            } catch (JSONException e) {
                logJSONException(e);
            }
        }
        return json;
    }
}
