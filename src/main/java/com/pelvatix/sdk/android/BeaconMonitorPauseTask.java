package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.diagnostics.LoggableEvent;

/**
 * {@link Runnable} implementation to pause beacon bitplace monitoring.
 */
class BeaconMonitorPauseTask implements Runnable {

    /**
     * The monitoring entity
     */
    final BeaconPelvatixMonitor monitor;

    /**
     * Constructor
     *
     * @param monitor The monitoring entity
     */
    BeaconMonitorPauseTask(final BeaconPelvatixMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // Only a running monitor can be paused; any other state makes this a no-op.
        if (monitor.monitoringState != PelvatixMonitor.MonitoringState.STARTED) {
            return;
        }

        monitor.diagnosticsManager.logEvent(new LoggableEvent.Builder()
                .setName("PauseLocationTracking")
                .setDescription("Pausing monitoring of beacon pelvatix.")
                .build());

        // Tracking stays on; only detection stops, and the resume task adds the beacon sets again.
        monitor.detector.stopDetection();
        monitor.monitoringState = PelvatixMonitor.MonitoringState.PAUSED;
    }
}
