/*
 * Resumes the primary monitor, then the secondary one, the same order used for start and pause.
 */
package com.pelvatix.sdk.android;

class ResumeMonitoringRunnable implements Runnable {
    final PelvatixMonitoringCoordinator monitor;

    ResumeMonitoringRunnable(PelvatixMonitoringCoordinator outerInstance) {
        this.monitor = outerInstance;
    }

    @Override
    public void run() {
        this.monitor.primaryMonitor.resumeMonitoring();
        this.monitor.secondaryMonitor.resumeMonitoring();
    }
}
