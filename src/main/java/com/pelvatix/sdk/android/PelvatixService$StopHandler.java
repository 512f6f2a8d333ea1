package com.pelvatix.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Enqueue a stop request when work is finished.
 */
class PelvatixService$StopHandler extends Handler {

    final PelvatixService service;
    /**
     * Quiet period required before the service stops.
     */
    final long idleTimeoutMillis = TimeUnit.SECONDS.toMillis(5);

    PelvatixService$StopHandler(PelvatixService service, Looper serviceHandlerLooper) {
        super(serviceHandlerLooper);
        this.service = service;
    }

    void scheduleStop() {
        // Removing the pending message first makes repeated calls push back one timer instead of
        // stacking several.
        removeMessages(160);
        sendMessageDelayed(obtainMessage(160), idleTimeoutMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        // The check runs when the timer fires, not when it is scheduled, so work that starts in
        // between keeps the service alive.
        if (msg.what == 160 && service.canStopService()) {
            service.stopSelf();
        }
    }
}
