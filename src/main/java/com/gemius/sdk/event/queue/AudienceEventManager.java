/*
 * Buffers audience hits in a stored queue and posts them in batches on a background thread.
 * Sending starts when a hit needs immediate delivery, when the buffer is full, when the flush
 * timer fires or when the network comes back. A batch joins the head hit with the following hits
 * for the same host into one URL, and those hits are removed only after the request succeeds. With
 * power saving on, a low battery pauses sending and queues a marker hit until a battery receiver
 * sees recovery. The send thread holds the manager's monitor only while building a batch and
 * removing sent hits.
 */
package com.gemius.sdk.event.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.gemius.sdk.GemiusSdk;
import com.gemius.sdk.event.AudienceConfig;
import com.gemius.sdk.event.AudienceEvent;
import com.gemius.sdk.event.EventType;
import com.gemius.sdk.event.HitEvent;
import com.gemius.sdk.net.HttpClient;
import com.gemius.sdk.net.UserAgent;
import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.Logger;
import com.gemius.sdk.util.SdkContext;

import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AudienceEventManager {
    protected volatile long lastSendTime;
    /**
     * Host and identifier of the hit that triggered low battery state. Both battery marker hits
     * use them, and they are cleared when that state ends.
     */
    protected String savedHitCollectorHost;
    protected String savedScriptIdentifier;
    protected boolean lowBatteryMode;

    BroadcastReceiver networkReceiver;
    protected Queue eventQueue = new LinkedList();

    protected Timer flushTimer;
    protected boolean powerSavingMode;

    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    boolean networkAvailable;
    /**
     * Set before a send thread starts, and cleared when sendEvents returns or the thread dies.
     * While it is set, sendBuffer and trySend return at once.
     */
    volatile boolean sending = false;
    Thread sendThread;
    /**
     * Retry wait in seconds, reset to 5 for each batch.
     */
    int retryDelay;

    protected Integer flushInterval = null;

    static AudienceEventManager instance = null;

    /**
     * Created lazily, once the application context is set. Each restore step logs and continues on
     * failure, so unreadable storage yields a fresh, empty manager rather than an exception.
     */
    public static synchronized AudienceEventManager getSingleton() {
        if (instance != null) {
            return instance;
        }

        if (SdkContext.get() == null) {
            throw new RuntimeException("AudienceEventManager cannot be instantized before app context is set");
        }

        try {
            instance = PersistentAudienceManager.loadState();
        } catch (Exception e) {
            Logger.e("Failed to restore Audience state from storage. Some data may be lost.", e);
        }
        if (instance == null) {
            instance = new PersistentAudienceManager();
        }
        try {
            final AudienceEventManager manager = instance;

            // load pending events
            try {
                manager.loadEvents();
            } catch (Exception e) {
                Logger.e("Failed to load Audience events from storage. Some data may be lost.", e);
            }

            // apply power saving settings
            manager.setPowerSavingMode(AudienceConfig.getSingleton().getPowerSavingMode());

            // set flush interval
            manager.setFlushInterval(AudienceConfig.getSingleton().getBufferFlushInterval());

            // handle low battery state
            if (manager.lowBatteryMode) {
                // A restored low battery state is kept only while the battery is still low and
                // power saving is configured. Otherwise, leaving the state queues the recovery
                // marker and retries sending.
                if (isLowBattery() && AudienceConfig.getSingleton().getPowerSavingMode()) {
                    manager.setBatteryMonitoring(true);
                } else {
                    manager.exitLowBatteryState();
                }
            }

            // register network receiver
            manager.networkAvailable = DeviceUtils.isNetworkAvailable();
            manager.networkReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    boolean oldState = manager.networkAvailable;
                    manager.networkAvailable = DeviceUtils.isNetworkAvailable();
                    // Only a change from offline to online triggers a send, not every connectivity
                    // broadcast.
                    if (manager.networkAvailable && !oldState) {
                        manager.trySend();
                    }
                }
            };
            IntentFilter networkChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            SdkContext.get().registerReceiver(manager.networkReceiver, networkChangeFilter);

            manager.trySend();
        } catch (Exception e) {
            Logger.e("Failed to prepare Audience module. Possible corruption of Audience data.");
        }

        return instance;
    }

    /**
     * Evicts the oldest hits until there is room, so with the default limit of 1000, a new hit on
     * a full queue replaces the oldest one. Null hits and API levels below 9 are ignored.
     */
    public synchronized void addEventToQueue(AudienceEvent hit) {
        if (hit == null || Build.VERSION.SDK_INT < 9)
            return;

        while (isBufferFull()) {
            Logger.d("Discarded Audience event - buffer is full");
            eventQueue.poll();
        }

        QueuedHit qHit = new QueuedHit(hit);
        eventQueue.add(qHit);
        storeData();

        Logger.d("AudienceEventManager - Added audience event. Queue count: " + eventQueue.size());

        // When buffered mode is off, or the hit is a pageview, sending starts now. Other hits wait
        // for trySend, the timer or a later immediate hit.
        if (shouldSendImmediately(hit)) {
            sendBuffer(false);
        }
    }

    public abstract void loadEvents();

    /**
     * Leaving low battery state stops monitoring and queues a battery_off marker with the saved
     * host and identifier. Only then are those cleared and queued hits retried.
     */
    final void exitLowBatteryState() {
        if (!lowBatteryMode)
            return;

        Logger.i("Audience - exiting low battery state");
        lowBatteryMode = false;
        setBatteryMonitoring(false);
        sendBatteryEvent(false);
        savedHitCollectorHost = null;
        savedScriptIdentifier = null;
        trySend();
    }

    /**
     * Sends the current content of the buffer on a background thread.
     * If sending is already in progress - abort.
     * If sending fails - retry with a growing delay of up to 3600 sec.
     */
    public synchronized void sendBuffer(final boolean force) {
        if (sending)
            return;

        sending = true;
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendEvents(AudienceEventManager.this, force);
                    sending = false;
                    sendThread = null;
                } catch (OutOfMemoryError e) {
                    Logger.w("OutOfMemoryError " + e.toString());
                }
            }
        });

        // When the send thread dies from an exception, the flag is reset and a new send starts
        // with the same force setting.
        sendThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.w("Exception " + ex.toString());
                sending = false;
                sendThread = null;
                sendBuffer(force);
            }
        });

        try {
            sendThread.start();
        } catch (OutOfMemoryError e) {
            Logger.w("OutOfMemoryError " + e.toString());
        }
    }

    /**
     * Replaces any running timer; null, or a value of 0 or less, leaves no timer. The daemon timer
     * first fires after one interval, so 60 means a sendBuffer call every 60000 ms.
     */
    public void setFlushInterval(Integer flushInterval) {
        if (this.flushInterval == flushInterval || (this.flushInterval != null && this.flushInterval.equals(flushInterval))) {
            return;
        }

        this.flushInterval = flushInterval;
        if (this.flushTimer != null) {
            this.flushTimer.cancel();
            this.flushTimer.purge();
            this.flushTimer = null;
        }
        if (flushInterval != null && flushInterval > 0) {
            this.flushTimer = new Timer("Audience flush timer", true);
            this.flushTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    sendBuffer(false);
                }
            }, flushInterval * 1000, flushInterval * 1000);
        }
    }

    /**
     * Turning power saving off ends low battery state at once. Turning it on takes effect only
     * when the sender next finds the battery low.
     */
    public void setPowerSavingMode(boolean isPowerSavingModeOn) {
        if (powerSavingMode == isPowerSavingModeOn)
            return;

        powerSavingMode = isPowerSavingModeOn;
        if (!powerSavingMode) {
            exitLowBatteryState();
        }
    }

    public abstract void storeData();

    private synchronized boolean isBufferFull() {
        return eventQueue.size() >= AudienceConfig.getSingleton().getBufferSize();
    }

    /**
     * Does nothing without a context. Errors are swallowed, such as unregistering a receiver that
     * is not registered.
     */
    final void setBatteryMonitoring(boolean on) {
        Context context = SdkContext.get();
        if (context == null)
            return;

        try {
            IntentFilter batteryChangeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            if (on) {
                context.registerReceiver(batteryReceiver, batteryChangeFilter);
            } else {
                context.unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a normal send only when hits are queued, no sender is running, and either the buffer
     * is full or some queued hit needs immediate sending. In buffered mode, non-pageview hits
     * below the limit wait for the timer.
     */
    final synchronized void trySend() {
        if (eventQueue.isEmpty() || sending)
            return;

        if (isBufferFull()) {
            // buffer is full
            sendBuffer(false);
        } else {
            // send if any queued event requires immediate sending
            for (Object o : eventQueue) {
                QueuedHit qHit = (QueuedHit) o;
                HitEvent hit = qHit.event;
                if (shouldSendImmediately(hit)) {
                    sendBuffer(false);
                    break;
                }
            }
        }
    }

    /**
     * Sends batch after batch until nothing is left, the network is down, or low battery pauses
     * it. A failed post is retried with the same URL, without rebuilding the batch.
     */
    private static void sendEvents(AudienceEventManager manager, boolean force) {
        while (true) {
            StringBuilder urlBuilder;
            int eventCount;
            synchronized (manager) {
                Logger.d("Remaining Audience events: " + manager.eventQueue.size());

                if (manager.eventQueue.size() == 0 || !manager.networkAvailable) {
                    return;
                }

                // get next event
                QueuedHit peekEvent = (QueuedHit) manager.eventQueue.peek();
                // Age in whole seconds is compared with the timeout, so with 604800, a hit queued
                // 604801 seconds ago is dropped.
                while (peekEvent != null && ((System.currentTimeMillis() - peekEvent.timestamp) / 1000L) > AudienceConfig.getSingleton().getBufferingTimeout()) {
                    // discard outdated event
                    manager.eventQueue.poll();

                    Logger.d("Discarded outdated Audience event");
                    peekEvent = (QueuedHit) manager.eventQueue.peek();
                }

                if (peekEvent == null)
                    return;

                // Unless forced, low battery with power saving on ends this run. Only on first
                // entry does it save the head hit's host and identifier, start battery monitoring
                // and queue a battery_on marker.
                if (isLowBattery()) {
                    if (manager.powerSavingMode && !force) {
                        HitEvent event = peekEvent.event;
                        if (!manager.lowBatteryMode && manager.powerSavingMode) {
                            Logger.i("Audience - going to low battery state");
                            manager.lowBatteryMode = true;
                            manager.savedHitCollectorHost = event.getHitCollectorHost();
                            manager.savedScriptIdentifier = event.getScriptIdentifier();
                            manager.setBatteryMonitoring(true);
                            manager.sendBatteryEvent(true);
                        }
                        return;
                    }
                } else if (manager.lowBatteryMode) {
                    manager.exitLowBatteryState();
                }

                // prepare url
                addTimestampParameter(peekEvent);
                // The head hit gives the full URL; each later hit adds only its query part, from
                // &id= onwards.
                urlBuilder = new StringBuilder(TrackerUtils.getUri(peekEvent.event));
                eventCount = 0;
                for (Object o : manager.eventQueue) {
                    if (eventCount == 0) {
                        eventCount++;
                        continue;
                    }

                    QueuedHit qEvent = (QueuedHit) o;
                    // Batching stops at the first hit for another host, which keeps queue order.
                    if (!qEvent.event.getHitCollectorHost().equals(peekEvent.event.getHitCollectorHost())) {
                        break;
                    }
                    addTimestampParameter(qEvent);
                    String params = TrackerUtils.getUri(qEvent.event);
                    int index = params.indexOf("&id=");
                    params = params.substring(index);
                    // A hit that would push the URL past 8000 characters is left for the next
                    // batch.
                    if (urlBuilder.length() + params.length() > 8000)
                        // combined length reached
                        break;
                    urlBuilder.append(params);
                    eventCount++;
                }
            }

            // send url
            manager.retryDelay = 5;
            // If the network drops during retries, this loop ends and the outer loop returns,
            // leaving the batch queued.
            while (manager.networkAvailable) {
                Logger.v("Sending Audience hit: " + urlBuilder.toString());
                if (postHit(urlBuilder.toString())) {
                    Logger.d("Audience hit send OK (" + eventCount + " event(s) contained)");
                    synchronized (manager) {
                        // discard send events on success
                        for (int i = 0; i < eventCount; i++) {
                            manager.eventQueue.poll();
                        }
                        manager.storeData();
                        manager.lastSendTime = System.currentTimeMillis() / 1000L;
                        // loop again for remaining events
                        break;
                    }
                } else {
                    // update delay
                    manager.retryDelay += new Random().nextInt((manager.retryDelay << 1) + 1);
                    if (manager.retryDelay >= 3600) {
                        manager.retryDelay = 3600;
                    }
                    // wait and retry
                    try {
                        Thread.sleep(manager.retryDelay * 1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * Hits queued more than 5 seconds before sending get _ts set to their queue time in epoch
     * seconds. Each retry overwrites the same key with the same value.
     */
    private static void addTimestampParameter(QueuedHit qEvent) {
        long diffSecond = (System.currentTimeMillis() - qEvent.timestamp) / 1000L;
        if (diffSecond > 5) {
            // timestamp parameter required for older events
            qEvent.event.addExtraParameter("_ts", String.valueOf(qEvent.timestamp / 1000L));
        }
    }

    /**
     * Builds a DATA hit tagged battery_on or battery_off with the current time, and queues it
     * through sendEvent. It relies on the saved host and identifier being set.
     */
    private void sendBatteryEvent(boolean detected) {
        AudienceEvent hit = new AudienceEvent(SdkContext.get());
        hit.setHitCollectorHost(savedHitCollectorHost);
        hit.setScriptIdentifier(savedScriptIdentifier);
        hit.setEventType(EventType.DATA);
        hit.addExtraParameter("_ts", String.valueOf(System.currentTimeMillis() / 1000L));
        hit.addExtraParameter("_et", detected ? "battery_on" : "battery_off");
        hit.sendEvent();
    }

    /*
     * Checks if current battery level is within threshold set for the low battery state
     */
    static boolean isLowBattery() {
        // Negative levels never count as low; levels from 0 to 0.2 inclusive do.
        float level = DeviceUtils.getBatteryLevel();
        return level >= 0 && level <= 0.2F;
    }

    /**
     * Checks whether sending should be started immediately
     *
     * @return true if the event should be sent immediately
     */
    private static boolean shouldSendImmediately(HitEvent hit) {
        if (!AudienceConfig.getSingleton().getBufferedMode() || hit.getEventType() == EventType.FULL_PAGEVIEW || hit.getEventType() == EventType.PARTIAL_PAGEVIEW) {
            return true;
        }
        return false;
    }

    /**
     * Any failure, including a malformed URL, returns false so the caller retries; missing app
     * info is only logged. The device identifier is appended directly to the user agent.
     */
    private static boolean postHit(String url) {
        try {
            URL hitUrl = new URL(url);
            if (GemiusSdk.getAppInfo() == null) {
                Logger.e("AudienceEventManager AppInfor has not been set");
            }
            String userAgent = UserAgent.getUserAgent() + TrackerUtils.getDeviceId();
            HttpClient.doRequest(HttpClient.makeRequest(hitUrl, userAgent, null, null), userAgent, null, null, null);
            return true;
        } catch (Throwable t) {
            Logger.w("AudienceEventManager - Sending Audience event failed (will retry). Exception: ", t);
            return false;
        }
    }
}
