/*
 * Creates StandardLocationGeoPelvatixMonitor instances from the caller's listeners and
 * preferences. It combines components from MonitorComponents with a LocationSource over the system
 * LocationManager and a UsageTimeTracker that is created once and then reused. Each monitor is
 * built and then passed through configureMonitor before it is returned, so it leaves with a
 * default MonitorConfig.
 */
package com.pelvatix.sdk.android;

import android.content.Context;
import android.location.LocationManager;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

class StandardLocationMonitorFactory extends MonitorComponents {

    static final Logger LOG = DiagnosticsManager.getTextLogger(StandardLocationMonitorFactory.class);

    /**
     * Created on first use and then handed to every monitor this factory builds.
     */
    private GpsTrackingListener cachedLocationStore;

    StandardLocationMonitorFactory(Context context) {
        super(context);
    }

    /**
     * Each call wraps the context's LOCATION_SERVICE in a new SystemLocationSource.
     */
    protected LocationSource getPolicyFactory() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return new SystemLocationSource(locationManager);
    }

    protected GpsTrackingListener getCachedLocationStore() {

        if (cachedLocationStore == null)
            cachedLocationStore = new UsageTimeTracker(getContext());

        return cachedLocationStore;
    }

    @Override
    PelvatixMonitor createMonitor(
            PelvatixMonitor.BitplaceEventsListener listener,
            PelvatixMonitor.MonitorStateListener stateListener,
            PelvatixMonitor.TrackingRegionProvider trackingRegionProvider,
            PelvatixMonitor.InPelvatixStateProvider inPelvatixState,
            MonitoringPreferences settings,
            DiagnosticsManager diagnosticsManager) {

        StandardLocationGeoPelvatixMonitor monitor = new StandardLocationGeoPelvatixMonitor(
                listener,
                stateListener,
                trackingRegionProvider,
                inPelvatixState,
                getSnapshotFactory(),
                getEventFactory(settings),
                getPolicyFactory(),
                getCachedLocationStore(),
                createPolicy(settings),
                diagnosticsManager);

        configureMonitor(monitor, settings);

        return monitor;

    }

    /**
     * Monitors of any other type are logged and left unchanged; matching ones receive
     * MonitorConfig.createDefault().
     */
    @Override
    protected void configureMonitor(PelvatixMonitor monitor, MonitoringPreferences settings) {

        if (!(monitor instanceof StandardLocationGeoPelvatixMonitor)) {
            LOG.error(String.format(
                    "%s not an instance of %s. Skipping configuration.",
                    monitor, StandardLocationGeoPelvatixMonitor.class));
            return;
        }

        MonitorConfig config = MonitorConfig.createDefault();

        ((StandardLocationGeoPelvatixMonitor)monitor).setConfig(config);

    }

}
