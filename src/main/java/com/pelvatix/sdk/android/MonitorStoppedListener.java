/*
 * When the tracker reports that every monitor has stopped, posts a MonitorStoppedRunnable to the
 * coordinator's handler. Teardown and the stopped notification therefore run on that thread, not
 * on the thread that called onAllStopped.
 */
package com.pelvatix.sdk.android;

class MonitorStoppedListener implements ActiveMonitorTracker.TrackerCallback {
    final PelvatixMonitoringCoordinator monitor;

    MonitorStoppedListener(PelvatixMonitoringCoordinator outerInstance) {
        this.monitor = outerInstance;
    }

    @Override
    public void onAllStopped(ActiveMonitorTracker tracker) {
        this.monitor.handler.post(new MonitorStoppedRunnable(this));
    }
}
