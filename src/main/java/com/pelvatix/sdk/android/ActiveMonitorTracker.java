package com.pelvatix.sdk.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * ActiveMonitorTracker is used to know if there are still monitors active or not.
 * ActiveMonitorTracker keeps the registered PelvatixMonitors.
 * When the last is stopped, it calls TrackerCallback notifying that there are no more monitors active.
 */
class ActiveMonitorTracker implements PelvatixMonitor.MonitorStateListener {

    private final Collection<PelvatixMonitor> monitors = new ArrayList<PelvatixMonitor>();
    private final TrackerCallback callback;

    interface TrackerCallback {
        void onAllStopped(ActiveMonitorTracker tracker);
    }

    static class TrackerFactory {
        ActiveMonitorTracker create(TrackerCallback callback) {
            return new ActiveMonitorTracker(callback);
        }
    }

    ActiveMonitorTracker(TrackerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onMonitoringStopped(PelvatixMonitor monitor) {
        // Only other monitors are checked, since the caller is stopping even if its state is not
        // yet STOPPED.
        boolean anyActive = false;
        Iterator<PelvatixMonitor> iterator = monitors.iterator();
        while (iterator.hasNext()) {
            PelvatixMonitor otherMonitor = iterator.next();
            if (otherMonitor != monitor) {
                if (otherMonitor.getMonitoringState() != PelvatixMonitor.MonitoringState.STOPPED) {
                    anyActive = true;
                    break;
                }
            }
        }
        // With no other registered monitors, the callback fires every time.
        if (! anyActive) {
            callback.onAllStopped(this);
        }
    }

    void unregister(PelvatixMonitor instanceMonitor) {
        // Unregistering during a callback could change the list while it is being iterated.
        monitors.remove(instanceMonitor);
    }

    void register(PelvatixMonitor pelvatixMonitor) {
        monitors.add(pelvatixMonitor);
    }
}
