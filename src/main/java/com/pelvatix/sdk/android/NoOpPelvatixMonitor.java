/*
 * Monitor whose lifecycle calls do nothing. It always reports STOPPED and returns null for its
 * tracking region update receiver.
 */
package com.pelvatix.sdk.android;

public class NoOpPelvatixMonitor implements PelvatixMonitor {

    @Override
    public void startMonitoring() {
        // No-op
    }

    @Override
    public void stopMonitoring() {
        // No-op
    }

    @Override
    public void pauseMonitoring() {
        // No-op
    }

    @Override
    public void resumeMonitoring() {
        // No-op
    }

    @Override
    public MonitoringState getMonitoringState() {
        return MonitoringState.STOPPED;
    }

    @Override
    public TrackingRegionProvider.TrackingRegionUpdateReceiver getTrackingRegionUpdateReceiver() {
        // Callers must handle null here, unlike GeoPelvatixMonitor, which returns itself.
        return null;
    }

    @Override
    public String toString() {
        return String.format("NoOpPelvatixMonitor@%d", this.hashCode());
    }
}
