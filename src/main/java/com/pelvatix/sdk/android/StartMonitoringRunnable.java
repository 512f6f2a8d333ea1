/*
 * Starts monitoring on the coordinator's thread, only from STOPPED; any other state just logs a
 * warning. Otherwise it logs the start, restores the entered state, creates the monitors, starts
 * primary then secondary, and starts the motion detector last.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.diagnostics.LoggableEvent.Builder;

class StartMonitoringRunnable implements Runnable {
    final PelvatixMonitoringCoordinator monitor;

    StartMonitoringRunnable(PelvatixMonitoringCoordinator outerInstance) {
        this.monitor = outerInstance;
    }

    @Override
    public void run() {
        if (this.monitor.getMonitoringState() != PelvatixMonitor.MonitoringState.STOPPED) {
            PelvatixMonitoringCoordinator.logger.warn("Pelvatix Monitoring cannot be started as it is still ongoing.");
        } else {
            this.monitor.diagnosticsManager.logEvent((new Builder()).setName("StartLocationTracking").setDescription("Starting location tracking").setLocation(this.monitor.getLastKnownLocation()).build());
            // Entered state is restored before monitors are set up, so their first callbacks see
            // the earlier IN pelvatix.
            this.monitor.inPelvatixStateProvider.ensureInitialStateRestored();
            this.monitor.setUpMonitors();
            this.monitor.primaryMonitor.startMonitoring();
            this.monitor.secondaryMonitor.startMonitoring();
            // The motion detector starts only after both monitors exist, because its reports lead
            // to pausing or resuming them.
            this.monitor.motionDetector.start();
        }

    }
}
