package com.pelvatix.sdk.android;

import android.content.Intent;

/**
 * IntentHandlers are used to process intents triggered by pending intents that have been created
 * by the SDK. Intent handlers receive the oportunity to process the intents before the host
 * application.
 */
interface IntentHandler {
    /**
     * Handles the provided intent if possible. This method may be called from the main thread, so
     * it should return as fast as possible. In case of asynchronous processing, it should
     * create a copy of any data referenced by the intent.
     * @return true if the intent has been consumed, false otherwise.
     */
    boolean handleIntent(Intent intent);
}
