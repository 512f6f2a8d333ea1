/*
 * When the hit-sending thread dies from an uncaught exception, this clears its running state,
 * because startTracking only starts a thread while sending is false. It then starts a fresh
 * thread.
 */
package com.gemius.sdk.adocean.internal.network;

final class HitSenderExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        HitSender.sending = false;
        HitSender.thread = null;
        HitSender.startTracking();
    }

}
