/*
 * Restarts NetPanel sending when its send thread dies from an uncaught exception. It clears the
 * started flag first so that startSendThread creates a new thread.
 */
package com.gemius.sdk.event.queue;

import com.gemius.sdk.util.Logger;

final class NetPanelExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        Logger.w("Exception " + ex.toString());
        NetPanelTracker.threadStarted = false;
        NetPanelTracker.sendThread = null;
        NetPanelTracker.startSendThread();
    }
}
