package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

/**
 * NoOpMonitorFactory is used to return a NoOpPelvatixMonitor.
 */
class NoOpMonitorFactory extends BaseMonitorFactory {
    NoOpMonitorFactory() {
        // Passes null because the No-Op monitor needs no factory dependencies.
        super(null);
    }

    @Override
    protected void configureMonitor(PelvatixMonitor monitor, MonitoringPreferences preferences) {
        // No more configuration is needed for the No-Op monitor.
    }

    @Override
    PelvatixMonitor createMonitor(PelvatixMonitor.BitplaceEventsListener listener, PelvatixMonitor.MonitorStateListener stateListener, PelvatixMonitor.TrackingRegionProvider regionProvider, PelvatixMonitor.InPelvatixStateProvider inRegionStateProvider, MonitoringPreferences preferences, DiagnosticsManager diagnostics) {
        // All arguments are ignored.
        return new NoOpPelvatixMonitor();
    }
}
