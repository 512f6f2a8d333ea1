/*
 * Pauses the primary monitor, then the secondary one. It reads both fields when it runs, so the
 * coordinator must have created the monitors by then.
 */
package com.pelvatix.sdk.android;

class PauseMonitoringRunnable implements Runnable {
    final PelvatixMonitoringCoordinator monitor;

    PauseMonitoringRunnable(PelvatixMonitoringCoordinator outerInstance) {
        this.monitor = outerInstance;
    }

    @Override
    public void run() {
        this.monitor.primaryMonitor.pauseMonitoring();
        this.monitor.secondaryMonitor.pauseMonitoring();
    }
}
