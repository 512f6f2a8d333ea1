package com.gemius.sdk.adocean.internal.network;

import android.os.Build;
import android.text.TextUtils;

import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.Logger;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Asynchronous firing tracking hit queue.
 *
 */
public final class HitSender {

    /**
     * Object used as thread synchronization mutex.
     */
    static Object lock = new Object();
    /**
     * Set when the sending thread should stop its loop.
     */
    static boolean stopRequested;
    /**
     * Whether the sending thread has been started.
     */
    static boolean sending = false;
    /**
     * Thread used for sending tracking hits.
     */
    static Thread thread;
    /**
     * Tracking hits waiting to be sent.
     */
    static Queue pendingHits = new LinkedList();
    /**
     * Tracking hits waiting for retry when there was an error.
     */
    static Queue retryHits = new LinkedList();

    //is message queue not empty
    static boolean hasPendingHits() {

        // Reads the queue under the lock so the answer is consistent with concurrent sendHit
        // calls.
        boolean moreUpdates;
        synchronized (lock) {
            moreUpdates = !pendingHits.isEmpty();
            Logger.d("More updates:" + moreUpdates + " size:" + pendingHits.size());
        }
        return moreUpdates;
    }

    //returns next hit or null if queue is empty
    static TrackingHit pollHit() {
        synchronized (lock) {
            // Returns null when the queue is empty; callers must check for it.
            return (TrackingHit) pendingHits.poll();
        }
    }

    /**
     * Request retry of sending specified tracking hit.
     *
     * Maximum number of retries apply so that hit may be discarded.
     * @param hit tracking hit to be retried.
     */
    public static void requestRetry(TrackingHit hit) {
        synchronized (lock) {
            // A hit already waiting for retry is not counted twice, so its retry count grows once
            // per pass.
            if(!retryHits.contains(hit)){
                hit.retryCount++;
                // Allows three retries: the fourth failure drops the hit, for four attempts in
                // all.
                if (hit.retryCount <= 3) {
                    Logger.w("Sending tracking hit failed, retrying (" + hit.retryCount + "): " + hit.url);
                    retryHits.add(hit);
                } else {
                    Logger.w("Sending tracking hit failed after retries: " + hit.url);
                }
            }
            Logger.d("Added retry track event:" + retryHits.size());
        }
    }

    public static void sendHit(String hitUrl) {
        // Null or empty URLs are ignored without queuing anything.
        if(TextUtils.isEmpty(hitUrl))
            return;
        TrackingHit hit = new TrackingHit(hitUrl);
        // tracking only on API 9+ devices with a memory class of at least 16
        if (Build.VERSION.SDK_INT >= 9 && DeviceUtils.getMemoryClass() >= 16) {
            synchronized (lock) {
                // Duplicate check relies on TrackingHit equality; TrackingHit defines none, so
                // only the same object is caught.
                if (!pendingHits.contains(hit)) {
                    pendingHits.add(hit);
                }
                Logger.d("Added track event:" + pendingHits.size());
            }
            // Read outside the lock; startTracking repeats the check under the lock so only one
            // thread starts.
            if (!sending) {
                startTracking();
            }
        }
    }

    public static void startTracking() {

        if (Build.VERSION.SDK_INT >= 9 && DeviceUtils.getMemoryClass() >= 16) {
            synchronized (lock) {
                if (!sending) {
                    sending = true;
                    // The exception handler restarts the sender if this thread dies unexpectedly.
                    thread = new Thread(new HitSenderTask());
                    thread.setUncaughtExceptionHandler(new HitSenderExceptionHandler());
                    thread.start();
                }
            }
        }
    }
}
