/*
 * Gives a Handler bound to its own background-priority HandlerThread, so work posted to it runs
 * off the main thread, one message at a time, in post order. getInstance() hands out one shared
 * instance, but create() starts a new thread every time it is called.
 */
package com.pelvatix.sdk.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

final class BackendHandler extends Handler {

    private static BackendHandler instance;

    private BackendHandler (Looper looper) {
        super(looper);
    }

    static BackendHandler create() {
        HandlerThread thread = new HandlerThread(
                "BackendCommunicationHandlerThread",
                Process.THREAD_PRIORITY_BACKGROUND
        );

        // The thread must be started before getLooper() is called, because the looper only exists
        // once the thread is running.
        thread.start();

        return new BackendHandler(thread.getLooper());
    }

    /**
     * The one handler that every backend manager posts to, created on first use.
     */
    static synchronized BackendHandler getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

}
