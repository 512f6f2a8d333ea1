package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.diagnostics.LoggableEvent;

/**
 * {@link Runnable} implementation to resume beacon bitplace monitoring.
 */
class BeaconMonitorResumeTask implements Runnable {

    /**
     * The monitoring entity
     */
    final BeaconPelvatixMonitor monitor;

    /**
     * Constructor
     *
     * @param monitor The monitoring entity
     */
    BeaconMonitorResumeTask(final BeaconPelvatixMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // Only PAUSED can resume, so a stopped monitor must go through the start task.
        if (monitor.monitoringState != PelvatixMonitor.MonitoringState.PAUSED) {
            return;
        }

        monitor.diagnosticsManager.logEvent(new LoggableEvent.Builder()
                .setName("ResumeLocationTracking")
                .setDescription("Resuming monitoring of beacon pelvatix.")
                .build());

        // The pause cleared the detector's beacon sets, so they are added again, as at start.
        monitor.detector.startTracking();
        monitor.addPolicyBeaconSets();
        monitor.monitoringState = PelvatixMonitor.MonitoringState.STARTED;
    }
}
