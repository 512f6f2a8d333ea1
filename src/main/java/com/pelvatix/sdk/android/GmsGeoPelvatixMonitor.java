/*
 * Feeds Google Play services fused location updates into the base monitor's event detection.
 * Enabling tracking requests updates for a PendingIntent with a 30-second interval, a 5-second
 * fastest interval and balanced power priority. Location intents come back through handleIntent,
 * which drops those the filter rejects and posts the rest to a dedicated background HandlerThread.
 * On that thread a location is passed on only while the monitor is STARTED and its accuracy is
 * under the settings limit. Every state change of the base class runs on the same thread.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;
import com.google.android.gms.location.LocationRequest;
import org.slf4j.Logger;

import java.util.concurrent.TimeUnit;

public class GmsGeoPelvatixMonitor extends GeoPelvatixMonitor implements IntentHandler {
    static final Logger logger = DiagnosticsManager.getTextLogger(GmsGeoPelvatixMonitor.class);

    private final Handler handler;
    private final FusedLocationProvider locationClient;
    private final PendingIntent pendingIntent;

    /**
     * Null until setSettings is called; it is read only through getSettings, which fills it with
     * defaults.
     */
    private MonitoringSettings settings;

    GmsGeoPelvatixMonitor(BitplaceEventsListener bitplaceEventsListener,
                           MonitorStateListener monitorStateListener,
                           TrackingRegionProvider provider,
                           InPelvatixStateProvider inPelvatixStateProvider,
                           SnapshotFactory snapshotFactory,
                           BitplaceEventFactory bitplaceEventFactory,
                           FusedLocationProvider googleApiClient,
                           PendingIntent pendingIntent,
                           LocationFilter locationFilter,
                           DiagnosticsManager diagnosticsManager) {
        super(provider, bitplaceEventsListener, monitorStateListener, inPelvatixStateProvider, diagnosticsManager, bitplaceEventFactory, snapshotFactory, locationFilter);

        this.locationClient = googleApiClient;
        this.pendingIntent = pendingIntent;

        this.handler = createHandler();
    }

    /**
     * Each monitor starts its own HandlerThread in the constructor, before anything can be posted
     * to it.
     */
    private Handler createHandler() {
        final int priority = 10; // background
        HandlerThread thread = new HandlerThread("GMSLocationMonitorHandlerThread", priority);
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        return handler;
    }

    void setSettings(MonitoringSettings settings) {
        this.settings = settings;
    }

    @Override
    protected Handler getHandler() {
        return this.handler;
    }

    @Override
    protected MonitoringSettings getSettings() {
        // On first use without settings, the defaults (accuracy limit 125) are stored and kept. A
        // later setSettings call still replaces them.
        if (this.settings == null) {
            logger.warn("MonitoringSettings are not set. Using default values.");
            settings = MonitoringSettings.createDefault();
        }
        return this.settings;
    }

    @Override
    protected void enableLocationTracking() {
        boolean success = this.locationClient.requestUpdates(this.initialLocationRequest(), this.pendingIntent);
        // This runs on the handler thread, so the posted stop runs after the current task while
        // the state is STARTED, and it will call disableLocationTracking too. The failure is still
        // logged below.
        if (!success) {
            this.stopMonitoring();
        }

        this.getDiagnosticsManager().logEvent(
            new LoggableEvent.Builder()
                .setName("EnablePlayServicesLocationTracking")
                .setDescription(success ? "Requested location updates from Play services" : "Failure requesting location updates from Play services")
                .build()
        );
    }

    @Override
    protected void disableLocationTracking() {
        logger.trace("Disabling location tracking");
        this.locationClient.removeUpdates(this.pendingIntent);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        final FusedLocationProvider.LocationUpdate locationUpdate = FusedLocationProvider.LocationUpdate.fromIntent(intent);
        // false means the intent carried no location update. A location that the filter rejects
        // still returns true, as handled.
        if (locationUpdate == null || locationUpdate.location == null) {
            return false;
        }

        logger.info("Handling location intent. Location provider: " + locationUpdate.location.getProvider());
        boolean intentAllowed = this.getLocationValidator().allowsIntent(intent);
        if (!intentAllowed) {
            logger.warn("will ignore intent with non valid location: " + IntentLogger.describeIntent(intent) + " location validator: " + this.getLocationValidator());
            return true;
        }

        // The intent filter runs on the caller's thread, but the state and accuracy checks run on
        // the handler thread. A location posted just before a pause is therefore dropped when it
        // runs.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (getMonitoringState() == MonitoringState.STARTED) {
                    float accuracy = locationUpdate.location.getAccuracy();
                    boolean accuracyIsAcceptable = isAccuracyAcceptable(accuracy);
                    logger.info(String.format("GMS location service delivered new location with accuracy: %f, acceptable: %b", accuracy, accuracyIsAcceptable));
                    if (accuracyIsAcceptable) {
                        // The base method checks the LocationFilter again, this time with
                        // allowsLocation on the Location instead of allowsIntent on the intent.
                        GmsGeoPelvatixMonitor.super.onNewReportedLocation(locationUpdate.location);
                    }
                }
            }
        });

        return true;
    }

    protected LocationRequest initialLocationRequest() {
        LocationRequest locationRequest = createBaseLocationRequest();
        // Only the fastest interval is added to the base request. Updates target every 30 s (30000
        // ms) but may arrive as often as every 5 s (5000 ms).
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(5L));
        return locationRequest;
    }

    protected LocationRequest createBaseLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(30L));
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return locationRequest;
    }

    @Override
    public String toString() {
        return String.format("GmsGeoPelvatixMonitor@%d", this.hashCode());
    }
}
