/* Stand-in for Google Play services' GoogleCloudMessaging (not served by any registry). No GCM
 * server reaches this machine: a push is the broadcast com.google.android.c2dm.intent.RECEIVE
 * that a sender on the device (or a test) sends to the app's receiver. */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /** The "message_type" extra of a received push; a push without one is a plain message. */
    public String getMessageType(Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    public void close() {
    }
}
