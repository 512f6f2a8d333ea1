/*
 * Builds geofence-based monitors for the monitor components framework. createMonitor combines the
 * base class's event factory for the given preferences with a geofence manager, the stored pending
 * intent, a background handler and a monitored-bitplace database. It then calls configureMonitor,
 * which does nothing for this monitor type. Apart from the pending intent and the event factory,
 * each dependency is created anew on every call.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

/**
 * A {@link com.pelvatix.sdk.android.MonitorComponents monitor components factory} creating {@code GmsGeofencePelvatixMonitor} instances.
 *
 * @see com.pelvatix.sdk.android.PelvatixMonitor
 */
class GmsGeofenceMonitorFactory extends MonitorComponents {

    static final Logger logger = DiagnosticsManager.getTextLogger(GmsGeofenceMonitorFactory.class);
    private final PendingIntent pendingIntent;

    GmsGeofenceMonitorFactory(Context context, PendingIntent pendingIntent) {
        super(context);
        this.pendingIntent = pendingIntent;
    }

    /**
     * Receives the diagnostics manager given to createMonitor, so the geofence manager and the
     * monitor report to the same manager; protected so a subclass can substitute it.
     */
    protected GeofenceManager createGeofenceManager(DiagnosticsManager diagnosticsManager) {
        return new GeofenceManager(getContext(), diagnosticsManager);
    }

    /**
     * Creates a {@code GmsGeofencePelvatixMonitor} instance.
     */
    @Override
    PelvatixMonitor createMonitor(PelvatixMonitor.BitplaceEventsListener bitplaceEventsListener, PelvatixMonitor.MonitorStateListener monitorStateListener, PelvatixMonitor.TrackingRegionProvider trackingRegionProvider, PelvatixMonitor.InPelvatixStateProvider inPelvatixStateProvider, MonitoringPreferences preferences, DiagnosticsManager diagnosticsManager) {
        GmsGeofencePelvatixMonitor monitor = new GmsGeofencePelvatixMonitor(trackingRegionProvider, bitplaceEventsListener, monitorStateListener, inPelvatixStateProvider, diagnosticsManager, getEventFactory(preferences), createGeofenceManager(diagnosticsManager), pendingIntent, createHandler(), createDatabase());
        configureMonitor(monitor, preferences);
        return monitor;

    }

    @Override
    protected void configureMonitor(PelvatixMonitor monitor, MonitoringPreferences preferences) {
        // nothing to configure here
    }

    private MonitoredBitplaceDatabase createDatabase() {
        return new MonitoredBitplaceDatabase(getContext());
    }

    /**
     * Each call starts a new background-priority HandlerThread, which keeps running until its
     * looper is quit; work posted to the returned handler runs on that thread, not the caller's.
     */
    private Handler createHandler() {
        HandlerThread thread = new HandlerThread("GmsGeofencePelvatixMonitorHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
