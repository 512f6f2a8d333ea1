/*
 * Template for building a PelvatixMonitoringCoordinator. The constructor keeps the events
 * listener, the state listener and the preferences provider. build() calls every abstract factory
 * method and getter once and passes the results in a fixed order. Each build() calls the create
 * methods again, so whether two coordinators share parts depends on the subclass.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.ActiveMonitorTracker.TrackerFactory;
import com.pelvatix.sdk.android.PelvatixMonitor.BitplaceEventsListener;
import com.pelvatix.sdk.android.PelvatixMonitor.InPelvatixStateProvider;
import com.pelvatix.sdk.android.PelvatixMonitor.MonitorStateListener;
import com.pelvatix.sdk.android.PelvatixMonitor.TrackingRegionProvider;
import com.pelvatix.sdk.android.MonitoringPreferences.MonitoringPreferencesProvider;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

/**
 * Collects the parts for a PelvatixMonitoringCoordinator; subclasses supply every factory and
 * provider.
 */
abstract class PelvatixMonitorBuilder {
    private final BitplaceEventsListener eventsListener;
    private final MonitorStateListener stateListener;
    private final MonitoringPreferencesProvider preferencesProvider;

    PelvatixMonitorBuilder(BitplaceEventsListener eventsListener, MonitorStateListener stateListener, MonitoringPreferencesProvider preferencesProvider) {
        this.eventsListener = eventsListener;
        this.stateListener = stateListener;
        this.preferencesProvider = preferencesProvider;
    }

    PelvatixMonitoringCoordinator build() {
        // The argument order must match the coordinator constructor. For example,
        // createMotionListenerFactory comes before createStateStore, which differs from the order
        // they are declared here.
        return new PelvatixMonitoringCoordinator(this.getEventsListener(), this.getStateListener(), this.createBeaconFactory(), this.createLocationFactory(), this.createActivityFactory(), this.createSensorFactory(), this.createRegionTracker(), this.createMetadataProvider(), this.getTrackingRegionProvider(), this.getInPelvatixStateProvider(), this.createMotionListenerFactory(), this.createStateStore(), this.preferencesProvider, this.getDiagnosticsManager());
    }

    /**
     * Overridable, so a subclass can replace the listener that build() passes on; getStateListener
     * works the same way.
     */
    protected BitplaceEventsListener getEventsListener() {
        return this.eventsListener;
    }

    protected MonitorStateListener getStateListener() {
        return this.stateListener;
    }

    protected abstract BaseMonitorFactory createBeaconFactory();

    protected abstract BaseMonitorFactory createLocationFactory();

    protected abstract BaseMonitorFactory createActivityFactory();

    protected abstract BaseMonitorFactory createSensorFactory();

    protected abstract NoOpMonitorFactory createRegionTracker();

    protected abstract FollowerFactory createMetadataProvider();

    protected abstract MotionStateDetectorFactory createStateStore();

    protected abstract TrackerFactory createMotionListenerFactory();

    protected abstract TrackingRegionProvider getTrackingRegionProvider();

    protected abstract InPelvatixStateProvider getInPelvatixStateProvider();

    protected abstract DiagnosticsManager getDiagnosticsManager();
}
