/*
 * Starts beacon monitoring, but only from the STOPPED state: it marks the monitor STARTED, logs a
 * diagnostics event, turns on detector tracking and then adds the policy beacon sets.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.diagnostics.LoggableEvent;

/**
 * {@link Runnable} implementation to enable beacon bitplace monitoring.
 */
class BeaconMonitorStartTask implements Runnable {

    /**
     * The monitoring entity
     */
    final BeaconPelvatixMonitor monitor;

    /**
     * Constructor
     *
     * @param monitor The monitoring entity
     */
    BeaconMonitorStartTask(final BeaconPelvatixMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // Any other state, STARTED or PAUSED, returns with nothing changed, so a repeated start
        // has no effect.
        if (monitor.monitoringState != PelvatixMonitor.MonitoringState.STOPPED) {
            return;
        }

        monitor.monitoringState = PelvatixMonitor.MonitoringState.STARTED;
        monitor.diagnosticsManager.logEvent(new LoggableEvent.Builder()
                .setName("EnableBeaconPelvatixMonitoring")
                .setDescription("Enabling beacon pelvatix monitoring")
                .build());

        monitor.detector.startTracking();

        // Beacon sets are added only after tracking is on, the same order the resume task uses.
        monitor.addPolicyBeaconSets();
    }
}
