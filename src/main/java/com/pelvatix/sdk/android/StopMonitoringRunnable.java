/*
 * Stops the motion detector and both monitors when the state is anything other than STOPPED;
 * otherwise it does nothing.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.diagnostics.LoggableEvent.Builder;

class StopMonitoringRunnable implements Runnable {
    final PelvatixMonitoringCoordinator monitor;

    StopMonitoringRunnable(PelvatixMonitoringCoordinator outerInstance) {
        this.monitor = outerInstance;
    }

    @Override
    public void run() {
        if (this.monitor.getMonitoringState() != PelvatixMonitor.MonitoringState.STOPPED) {
            this.monitor.diagnosticsManager.logEvent((new Builder()).setName("StopLocationTracking").setDescription("Stopping location tracking").setLocation(this.monitor.getLastKnownLocation()).build());
            // The motion detector stops first, so no pause or resume is triggered while the
            // monitors shut down. Tearing the monitors down is left to MonitorStoppedRunnable.
            this.monitor.motionDetector.stop();
            this.monitor.primaryMonitor.stopMonitoring();
            this.monitor.secondaryMonitor.stopMonitoring();
        }
    }
}
