/*
 * Stand-in for Google Play services' GCM receiver (not served by any registry). It hands each
 * received message, with its extras, to the app's own service for the same action, as the real
 * receiver hands it to the app's listener service.
 */
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent message = new Intent(intent);
        message.setComponent(null);
        message.setPackage(context.getPackageName());
        context.startService(message);
    }
}
