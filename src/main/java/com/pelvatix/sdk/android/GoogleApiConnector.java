package com.pelvatix.sdk.android;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Abstract class used to implement routines for connection with Google mobile services API's to the {@link com.pelvatix.sdk.android.GmsLocationFollower}.
 */
abstract class GoogleApiConnector {

    /**
     * Application context, so connectors never hold on to an activity.
     */
    protected final Context context;
    private GoogleApiClient client;
    /**
     * Non-null only while connected, so a connected client can return its cached result.
     */
    protected ConnectionResult lastConnectionResult;

    /**
     * Creates the connector with an application context from the one provided.
     */
    GoogleApiConnector(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Blocks until connected, so callers must be off the main thread.
     */
    protected ConnectionResult connect() {
        Assert.NotRunningInMainThread();
        if (getClient().isConnected()) {
            Assert.NotNull(lastConnectionResult);
        } else {
            lastConnectionResult = getClient().blockingConnect();
        }
        return lastConnectionResult;
    }

    protected abstract GoogleApiClient buildClient();

    /**
     * The client is built lazily and kept; every connect and disconnect reuses the same instance.
     */
    protected GoogleApiClient getClient() {
        if (client == null) {
            client = buildClient();
        }
        return client;
    }

    protected void disconnect2() {
        if (getClient().isConnected()) {
            getClient().disconnect();
            // Cleared so the next connect does a fresh blockingConnect.
            lastConnectionResult = null;
        }
    }
}
