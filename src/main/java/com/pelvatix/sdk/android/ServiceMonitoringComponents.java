/*
 * Supplies the builder with the factories and shared providers for monitoring that runs inside an
 * Android service. Each GMS-based factory receives a PendingIntent aimed at PelvatixService, so
 * location, activity and geofence results come back as service intents. The tracking region
 * provider, in-pelvatix state provider and tracker factory are created lazily on first request and
 * then reused, so all monitors built through this object share them.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

/**
 * Builds the monitoring components bound to the given service.
 */
class ServiceMonitoringComponents extends PelvatixMonitorBuilder {

    private final PelvatixMonitor.TrackingRegionFetcher trackingRegionFetcher;
    private final PelvatixDatabaseOpenHelper databaseOpenHelper;
    private final Service service;
    private final BeaconBitplaceResolver beaconBitplaceResolver;
    private final BeaconSetSource beaconSetSource;

    /**
     * These three fields stay null until their getter first runs and keep that instance
     * afterwards.
     */
    private PelvatixMonitor.TrackingRegionProvider trackingRegionProvider;
    private PelvatixMonitor.InPelvatixStateProvider inPelvatixStateProvider;
    private ActiveMonitorTracker.TrackerFactory trackerFactory;
    private final DiagnosticsManager diagnosticsManager;

    @Override
    protected MotionStateDetectorFactory createStateStore() {
        // The motion state detector factory is the activity recognition one, which shares the
        // service PendingIntent.
        return createActivityRecognitionDetector();
    }

    ServiceMonitoringComponents(PelvatixMonitor.BitplaceEventsListener bitplaceEventsListener,
                                PelvatixMonitor.MonitorStateListener monitorStateListener,
                                MonitoringPreferences.MonitoringPreferencesProvider preferencesStore,
                                PelvatixMonitor.TrackingRegionFetcher trackingRegionFetcher,
                                PelvatixDatabaseOpenHelper databaseOpenHelper,
                                Service service,
                                BeaconBitplaceResolver beaconBitplaceResolver,
                                BeaconSetSource beaconSetSource,
                                DiagnosticsManager diagnosticsManager) {
        super(bitplaceEventsListener,
                monitorStateListener,
                preferencesStore);
        this.trackingRegionFetcher = trackingRegionFetcher;
        this.databaseOpenHelper = databaseOpenHelper;
        this.service = service;
        this.beaconBitplaceResolver = beaconBitplaceResolver;
        this.beaconSetSource = beaconSetSource;
        this.diagnosticsManager = diagnosticsManager;
    }

    Service getService() {
        return this.service;
    }

    protected PelvatixMonitor.TrackingRegionFetcher getTrackingRegionFetcher() {
        return this.trackingRegionFetcher;
    }

    protected PelvatixDatabaseOpenHelper getDatabaseOpenHelper() {
        return this.databaseOpenHelper;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means that each call matches the same existing
     * PendingIntent rather than adding another one. So every factory that receives it delivers to
     * the same service entry point.
     */
    protected PendingIntent createServicePendingIntent() {
        Context appContext = getService().getApplicationContext();
        Intent serviceIntent = new Intent(appContext, PelvatixService.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getService(appContext, 0, serviceIntent, flags);
    }

    @Override
    protected PelvatixMonitor.TrackingRegionProvider getTrackingRegionProvider() {
        // The provider is built on first call from the fetcher and diagnostics manager. Later
        // calls return that same manager, so every monitor sees one tracking region.
        if (trackingRegionProvider == null) {
            trackingRegionProvider = new TrackingRegionManager(
                    getTrackingRegionFetcher(),
                    getDiagnosticsManager());
        }
        return this.trackingRegionProvider;
    }

    /**
     * Created on first use and cached, so all monitors share one in-pelvatix state backed by the
     * given database helper.
     */
    @Override
    protected PelvatixMonitor.InPelvatixStateProvider getInPelvatixStateProvider() {
        if (inPelvatixStateProvider == null) {
            inPelvatixStateProvider = new InPelvatixStateTracker(getDatabaseOpenHelper());
        }
        return this.inPelvatixStateProvider;
    }

    @Override
    protected ActiveMonitorTracker.TrackerFactory createMotionListenerFactory() {
        // A single tracker factory is created lazily and returned on every later call.
        if (trackerFactory == null) {
            trackerFactory = new ActiveMonitorTracker.TrackerFactory();
        }
        return this.trackerFactory;
    }

    @Override
    protected DiagnosticsManager getDiagnosticsManager() {
        return this.diagnosticsManager;
    }

    protected GmsMotionStateDetectorFactory createActivityRecognitionDetector() {
        // The activity recognition factory uses the application context, so it does not keep the
        // service itself alive through that reference.
        return new GmsMotionStateDetectorFactory(
                this.service.getApplicationContext(),
                createServicePendingIntent());
    }

    @Override
    protected BaseMonitorFactory createBeaconFactory() {
        // This builds a StandardLocationMonitorFactory on the application context; no
        // PendingIntent is passed to it.
        return new StandardLocationMonitorFactory(this.service.getApplicationContext());
    }

    /**
     * Location results come back to the service through the shared service PendingIntent.
     */
    @Override
    protected BaseMonitorFactory createLocationFactory() {
        return new GmsGeoMonitorFactory(
                this.service.getApplicationContext(),
                createServicePendingIntent());
    }

    @Override
    protected BaseMonitorFactory createActivityFactory() {
        return new GmsGeofenceMonitorFactory(
                this.service.getApplicationContext(),
                createServicePendingIntent());
    }

    @Override
    protected BaseMonitorFactory createSensorFactory() {
        // Unlike the other factories, this one receives the Service itself along with the beacon
        // resolver and beacon set source.
        return new BeaconMonitorFactory(this.service, this.beaconBitplaceResolver, this.beaconSetSource);
    }

    @Override
    protected NoOpMonitorFactory createRegionTracker() {
        // This factory's monitors are not expected to do anything; the coordinator uses it where a
        // mode disables a channel.
        return new NoOpMonitorFactory();
    }

    @Override
    protected FollowerFactory createMetadataProvider() {
        // A new fused location provider and a new PendingIntent are created on each call, but the
        // PendingIntent resolves to the shared one described above.
        Context appContext = service.getApplicationContext();
        return new GmsLocationFollowerFactory(
                new FusedLocationProvider(appContext),
                createServicePendingIntent(),
                appContext);
    }
}
