/*
 * Keeps a static, stored queue of NetPanel hits, drained by one HitSender thread at a time, with
 * queue access guarded by lock. Adding a hit skips one the queue already contains, evicts from the
 * head when the queue is full, saves the queue and starts the thread if none is running. Static
 * helpers peek at the next unexpired hit, remove the head hit and grow the retry delay. The
 * constructor runs once, when the class is first used, and needs the application context to be set
 * already.
 */
package com.gemius.sdk.event.queue;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.gemius.sdk.event.NetPanelConfig;
import com.gemius.sdk.event.NetPanelEvent;
import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.Logger;
import com.gemius.sdk.util.SdkContext;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class NetPanelTracker {
    static boolean debugEnabled = false;

    static boolean sendPending;
    static Queue eventQueue = new LinkedList();
    static boolean threadStarted = false;
    static Thread sendThread;
    /**
     * Seconds; starts at 5 and is reset to 5 whenever hits are evicted or expire.
     */
    static int retryDelay = 5;
    static boolean networkAvailable = false;
    static BroadcastReceiver networkReceiver;

    /**
     * Guards queue access and thread start.
     */
    static Object lock = new Object();

    static NetPanelTracker instance = new NetPanelTracker();

    public static NetPanelTracker getSingleton() {
        return instance;
    }

    /**
     * Called once from the static instance initializer. A stored queue replaces the empty one, and
     * sending starts right away.
     */
    private NetPanelTracker() {
        // listen to network status
        networkAvailable = DeviceUtils.isNetworkAvailable();
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter networkChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        SdkContext.get().registerReceiver(networkReceiver, networkChangeFilter);

        // load persisted events if available
        HitQueue queue = TrackerUtils.loadHitQueue(TrackerUtils.unsentTrackingKey);
        if (queue != null && queue.queue != null) {
            eventQueue = queue.queue;
            if (!threadStarted) {
                startSendThread();
            }
        }
    }

    /**
     * Add event to queue.
     */
    public final void addEventToQueue(NetPanelEvent hit) {
        if (Build.VERSION.SDK_INT < 9)
            return;

        synchronized (lock) {
            QueuedHit qHit = new QueuedHit(hit);
            if (Build.VERSION.SDK_INT < 9) {
                return;
            }
            synchronized (lock) {
                // A hit already in the queue is neither added again nor saved, but the send thread
                // is still started if needed.
                if (!eventQueue.contains(qHit)) {
                    if (eventQueue.size() < NetPanelConfig.getSingleton().getBufferSize()) {
                        eventQueue.add(qHit);
                    } else {
                        // At capacity, the oldest hits are dropped until one slot is free. With
                        // the default 10000, the queue falls to 9999, and the new hit brings it
                        // back to 10000.
                        while (!eventQueue.isEmpty() && eventQueue.size() >= NetPanelConfig.getSingleton().getBufferSize()) {
                            eventQueue.poll();
                        }
                        retryDelay = 5;
                        eventQueue.add(qHit);
                        if (debugEnabled) {
                            StringBuilder sb = new StringBuilder().append("out size ");
                            sb.append(eventQueue.size());
                            sb.append("; first ");
                            sb.append(((QueuedHit) eventQueue.peek()).event.getHitCollectorHost());
                            sb.append(((QueuedHit) eventQueue.peek()).event.getScriptIdentifier());
                        }
                    }
                    // The whole queue is written on every add.
                    saveQueue();
                }

                Logger.d("NetpanelTrackerService - Added track event:" + eventQueue.size());

                if (!threadStarted) {
                    startSendThread();
                }
            }
        }
    }

    /**
     * Removes the first queued event, if any.
     */
    static void removeHeadEvent() {
        synchronized (lock) {
            try {
                // An empty queue is ignored instead of raising NoSuchElementException.
                eventQueue.remove();
            } catch (NoSuchElementException e) {
            }
        }
    }

    /**
     * Grows the retry delay randomly, capped at 3600 sec.
     */
    static void increaseRetryDelay() {
        // Adds a random amount between 0 and twice the current delay, rounded to a whole number,
        // so 5 becomes 5 to 15; the result is capped at 3600.
        retryDelay += (int) (Math.random() * (retryDelay << 1) + 0.5);
        if (retryDelay >= 3600) {
            retryDelay = 3600;
        }
        if (debugEnabled) {
            new StringBuilder("delay time ").append(retryDelay);
        }
    }

    static boolean hasPendingUpdates() {
        synchronized (lock) {
            boolean more = !eventQueue.isEmpty();
            Logger.d("NetpanelTrackerService - More updates:" + more + " size:" + eventQueue.size());
            return more;
        }
    }

    /**
     * Discards head hits older than the buffering timeout, saving the queue after each discard.
     * Returns the first hit still in time without removing it, or null when none remain. With
     * 604800 seconds, a hit queued eight days ago is dropped.
     */
    static QueuedHit peekFreshEvent() {
        QueuedHit evt = null;
        synchronized (lock) {
            while (!eventQueue.isEmpty()) {
                evt = (QueuedHit) eventQueue.peek();
                if (System.currentTimeMillis() > evt.timestamp + NetPanelConfig.getSingleton().getBufferingTimeout() * 1000) {
                    if (debugEnabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(evt.event.getScriptIdentifier());
                        sb.append(" time out! created: ");
                        sb.append(evt.timestamp);
                        sb.append(" ; now: ");
                        sb.append(System.currentTimeMillis());
                    }
                    evt = null;
                    eventQueue.poll();
                    retryDelay = 5;
                    saveQueue();
                } else {
                    break;
                }
            }
        }
        return evt;
    }

    /**
     * Start thread to send events.
     */
    static void startSendThread() {
        if (Build.VERSION.SDK_INT < 9)
            return;

        // threadStarted is checked and set under lock, so concurrent callers start at most one
        // thread. The exception handler clears it when the thread dies.
        synchronized (lock) {
            if (!threadStarted) {
                threadStarted = true;
                sendThread = new Thread(new HitSender());
                sendThread.setUncaughtExceptionHandler(new NetPanelExceptionHandler());
                sendThread.start();
            }
        }
    }

    /**
     * Saves track events queue to storage.
     */
    static void saveQueue() {
        synchronized (lock) {
            // An empty queue is saved as null rather than as an empty HitQueue.
            if (eventQueue.size() > 0) {
                HitQueue data = new HitQueue(eventQueue);
                TrackerUtils.saveHitQueue(TrackerUtils.unsentTrackingKey, data);
            } else {
                TrackerUtils.saveHitQueue(TrackerUtils.unsentTrackingKey, null);
            }
        }
    }
}
