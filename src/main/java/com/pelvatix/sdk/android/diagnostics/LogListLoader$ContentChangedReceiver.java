package com.pelvatix.sdk.android.diagnostics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Holds a strong reference to the loader until it is unregistered.
 */
class LogListLoader$ContentChangedReceiver extends BroadcastReceiver{

    final LogListLoader loader;

    LogListLoader$ContentChangedReceiver(LogListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        loader.logger.debug("Content changed broadcast received");
        // onContentChanged triggers a reload when the loader is started, or sets a flag that
        // onStartLoading checks.
        loader.onContentChanged();
    }
}
