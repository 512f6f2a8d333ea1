package com.gemius.sdk.event.queue;

import android.content.Context;

import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.SdkContext;

import pl.lordator.testing.StaticFields;

/**
 * The SDK's hit queues are one per process, with a sender thread each that retries a hit it could
 * not send after a growing delay. An earlier test's app leaves them holding hits for a server that
 * is gone, ahead of the next test's: a test that sends hits starts from empty queues on its own
 * application, with the old senders stopped.
 */
public final class GemiusQueues {

    private GemiusQueues() {
    }

    public static void startAfresh(Context context) throws Exception {
        // the tracker reads its stored queue and the network through these as its class loads
        StaticFields.set(SdkContext.class, "sharedPreferences", null);
        SdkContext.set(context);
        TrackerUtils.preferences = null;

        AudienceEventManager audience = AudienceEventManager.instance;
        if (audience != null) {
            // its sender gives up once the network is gone, and a retry's wait ends on interrupt
            audience.networkAvailable = false;
            // A flush timer would otherwise wake the old sender again.
            audience.setFlushInterval(null);
            stop(audience.sendThread);
            // The next getSingleton builds a manager on this test's application.
            AudienceEventManager.instance = null;
        }

        // Under the tracker's own lock, so its sender never sees the queue half cleared.
        synchronized (NetPanelTracker.lock) {
            NetPanelTracker.eventQueue.clear();
        }
        stop(NetPanelTracker.sendThread);
        // The retry delay grows with each failure, so it is set back for the next test.
        NetPanelTracker.retryDelay = 5;
        // Read from this test's device, not left from the last one.
        NetPanelTracker.networkAvailable = DeviceUtils.isNetworkAvailable();
    }

    private static void stop(Thread sender) throws InterruptedException {
        if (sender != null) {
            sender.interrupt();
            // Waits at most 10 s; a sender that has not stopped by then is left running.
            sender.join(10000);
        }
    }
}
