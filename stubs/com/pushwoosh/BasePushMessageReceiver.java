/*
 * Stand-in for the Pushwoosh push SDK's message receiver (not served by any registry): hands each
 * push message broadcast, whose extra "pw_data_json_string" holds the push as JSON, to the app's
 * subclass.
 */
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        onMessageReceive(intent);
    }

    protected abstract void onMessageReceive(Intent intent);
}
