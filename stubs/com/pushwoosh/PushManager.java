/*
 * Stand-in for the Pushwoosh push SDK's PushManager (not served by any registry): only the
 * members this app calls. There is no push server: registration gives this installation a token
 * of its own (kept in the SDK's preferences) and answers it, as the real SDK does, with the
 * broadcast "<package>.com.pushwoosh.REGISTER_BROAD_CAST_ACTION" carrying the extra
 * REGISTER_EVENT. A push message reaches the app as the broadcast
 * "<package>.action.PUSH_MESSAGE_RECEIVE" (see BasePushMessageReceiver).
 */
package com.pushwoosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static PushManager instance;

    private final Context context;
    private boolean started;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void onStartup(Context context) {
        started = true;
    }

    /** Answers the registration with the token broadcast; fails before onStartup. */
    public void registerForPushNotifications() {
        if (!started) {
            throw new IllegalStateException("onStartup was not called");
        }
        SharedPreferences prefs = context.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(context.getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION");
        intent.putExtra("REGISTER_EVENT", token);
        context.sendBroadcast(intent);
    }
}
