package com.pelvatix.sdk.android;

/**
 * {@link Runnable} implementation to stop beacon bitplace monitoring.
 */
class BeaconMonitorStopTask implements Runnable {

    /**
     * The monitoring entity
     */
    final BeaconPelvatixMonitor monitor;

    /**
     * Constructor
     *
     * @param monitor The monitoring entity
     */
    BeaconMonitorStopTask(final BeaconPelvatixMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // Accepted from STARTED or PAUSED; a repeated stop only logs a warning.
        if (monitor.monitoringState == PelvatixMonitor.MonitoringState.STOPPED) {
            BeaconPelvatixMonitor.logger.warn("Ignoring attempt to stop monitoring. Monitoring is already stopped.");
            return;
        }

        // Unregister with the detector
        monitor.detector.stopTracking();
        monitor.detector.stopDetection();

        // Generate exit events for all current pelvatix
        monitor.exitAllPelvatix();

        monitor.monitoringState = PelvatixMonitor.MonitoringState.STOPPED;
        monitor.stateListener.onMonitoringStopped(monitor);
    }
}
