/*
 * Builds geo monitors fed by a FusedLocationProvider for the monitor components framework.
 * createMonitor takes the snapshot factory, event factory and policy from the base class, with the
 * last two derived from the preferences. It adds a new location provider and the stored pending
 * intent, then passes the monitor through configureMonitor before returning it.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Context;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

/**
 * A {@link com.pelvatix.sdk.android.MonitorComponents monitor components factory} creating {@code GmsGeoPelvatixMonitor} instances.
 *
 * @see com.pelvatix.sdk.android.PelvatixMonitor
 */
class GmsGeoMonitorFactory extends MonitorComponents {

    static final Logger logger = DiagnosticsManager.getTextLogger(GmsGeoMonitorFactory.class);
    /**
     * Handed unchanged to every monitor this factory creates, so all of them share one pending
     * intent.
     */
    private final PendingIntent pendingIntent;

    GmsGeoMonitorFactory(Context context, PendingIntent pendingIntent) {
        super(context);
        this.pendingIntent = pendingIntent;
    }

    /**
     * Called once per createMonitor, so each monitor gets its own provider instance; protected so
     * a subclass can supply another.
     */
    protected FusedLocationProvider createLocationProvider() {
        return new FusedLocationProvider(getContext());
    }

    /**
     * Creates a {@code GmsGeoPelvatixMonitor} instance.
     */
    @Override
    PelvatixMonitor createMonitor(PelvatixMonitor.BitplaceEventsListener bitplaceEventsListener, PelvatixMonitor.MonitorStateListener monitorStateListener, PelvatixMonitor.TrackingRegionProvider trackingRegionProvider, PelvatixMonitor.InPelvatixStateProvider inPelvatixStateProvider, MonitoringPreferences preferences, DiagnosticsManager diagnosticsManager) {
        GmsGeoPelvatixMonitor monitor = new GmsGeoPelvatixMonitor(bitplaceEventsListener, monitorStateListener, trackingRegionProvider, inPelvatixStateProvider, getSnapshotFactory(), getEventFactory(preferences), createLocationProvider(), pendingIntent, createPolicy(preferences), diagnosticsManager);
        // The preferences argument is not read by configureMonitor; settings always come from
        // MonitoringSettings.createDefault.
        configureMonitor(monitor, preferences);
        return monitor;
    }

    @Override
    protected void configureMonitor(PelvatixMonitor monitor, MonitoringPreferences preferences) {
        // Any other monitor type is logged and left unconfigured instead of failing on the cast
        // below.
        if (!(monitor instanceof GmsGeoPelvatixMonitor)) {
            logger.error(String.format("%s not an instance of %s. Skipping configuration.", monitor, GmsGeoPelvatixMonitor.class));
            return;
        }

        MonitoringSettings settings = MonitoringSettings.createDefault();
        ((GmsGeoPelvatixMonitor) monitor).setSettings(settings);
    }
}
