/*
 * Batches analytics events and posts them on a timer loop. logEvent adds to a pending log and
 * starts the scheduler if it is idle. Each tick hands the whole pending log to the collector, and
 * the collector's reply restarts the scheduler, using the server's interval on success. The
 * pending log is guarded by this object's lock because ticks arrive on the Timer thread.
 */
package pl.lordator.player.events.collector;

import android.content.Context;

import pl.lordator.analytics.event.BaseEvent;
import pl.lordator.analytics.log.EventLog;

public final class EventLogger implements PostIntervalListener, TimerCallback {

    private EventLog pendingEvents;
    private PostScheduler scheduler = new PostScheduler(this);
    private EventCollector collector;

    public EventLogger(Context context) {
        collector = new EventCollector(this, context);
    }

    public final void logEvent(BaseEvent event) {
        synchronized (this) {
            if (pendingEvents == null) {
                pendingEvents = new EventLog();
            }

            // A null event still creates an empty pending log, which the collector then declines
            // to send.
            if(event != null) {
                pendingEvents.logEvent(event);
            }
        }

        if (scheduler != null && !scheduler.isRunning()) {
            startScheduler();
        }
    }

    @Override
    public final void onTimer() {
        flush();
    }

    private void flush() {
        if (collector != null) {
            EventLog batch;
            // Swapping the log out under the lock means events logged during the send go into a
            // fresh batch.
            synchronized (this) {
                batch = pendingEvents;
                pendingEvents = null;
            }
            collector.send(batch);
        }
    }

    @Override
    public final void onSuccess(long intervalMillis) {
        scheduler.setPostInterval(intervalMillis);
        startScheduler();
    }

    @Override
    public final void onFail() {
        startScheduler();
    }

    private void startScheduler() {
        if (scheduler != null) {
            scheduler.start();
        }
    }

    public final void release() {
        flush();
        if (scheduler != null) {
            scheduler.release();
            scheduler = null;
        }
        if(collector != null) {
            collector.release();
            collector = null;
        }
    }
}
