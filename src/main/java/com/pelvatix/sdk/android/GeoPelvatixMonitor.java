/*
 * Turns reported locations into bitplace events and leaves the location source, the handler thread
 * and the settings to subclasses. Start, pause, resume and stop are posted to the subclass
 * Handler. They move monitoringState through STOPPED, STARTED and PAUSED and call
 * enableLocationTracking or disableLocationTracking on the way. A reported location must pass the
 * LocationFilter and isLocationAcceptable; it then becomes lastLocation, goes to the tracking
 * region provider and triggers checkForBitplaceEvents. That check asks the SnapshotFactory for
 * events against the current in-pelvatix set, tells the listener of each one and then saves the
 * new set. Region updates from the provider rerun the same check unless the monitor is stopped.
 */
package com.pelvatix.sdk.android;

import android.location.Location;
import android.os.Handler;

import com.pelvatix.sdk.android.datatypes.BeaconBitplace;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;
import com.pelvatix.sdk.android.diagnostics.TrackingEvent;
import org.slf4j.Logger;

import java.util.Iterator;

public abstract class GeoPelvatixMonitor implements PelvatixMonitor, PelvatixMonitor.TrackingRegionProvider.TrackingRegionUpdateReceiver, LastKnownLocationProvider {

    private final static Logger logger = DiagnosticsManager.getTextLogger(GeoPelvatixMonitor.class);

    private final PelvatixMonitor.BitplaceEventsListener bitplaceEventsListener;
    /**
     * In this class it is told only when a stop completes, after geo pelvatix have been exited.
     */
    final PelvatixMonitor.MonitorStateListener monitorStateListener;
    private final PelvatixMonitor.TrackingRegionProvider trackingRegionProvider;
    private final PelvatixMonitor.InPelvatixStateProvider inPelvatixStateProvider;

    /**
     * Changed only inside Runnables posted to getHandler(), but getMonitoringState reads it
     * directly. A caller that reads it right after startMonitoring may still see STOPPED until the
     * post has run.
     */
    PelvatixMonitor.MonitoringState monitoringState = PelvatixMonitor.MonitoringState.STOPPED;

    /**
     * Null until the first location passes both checks in onNewReportedLocation. Nothing here
     * clears it on pause or stop, so getLastKnownLocation and later BitplaceOUT events can carry
     * an old fix.
     */
    private Location lastLocation;

    private final DiagnosticsManager diagnosticsManager;

    private final BitplaceEventFactory eventFactory;

    private final SnapshotFactory detector;

    private final LocationFilter locationValidator;

    public GeoPelvatixMonitor(PelvatixMonitor.TrackingRegionProvider provider,
                               PelvatixMonitor.BitplaceEventsListener bitplaceEventsListener,
                               PelvatixMonitor.MonitorStateListener monitorStateListener,
                               PelvatixMonitor.InPelvatixStateProvider inPelvatixStateProvider,
                               DiagnosticsManager diagnosticsManager,
                               BitplaceEventFactory bitplaceEventFactory,
                               SnapshotFactory snapshotFactory,
                               LocationFilter locationFilter) {
        super();
        this.trackingRegionProvider = provider;
        this.bitplaceEventsListener = bitplaceEventsListener;
        this.monitorStateListener = monitorStateListener;
        this.inPelvatixStateProvider = inPelvatixStateProvider;
        this.diagnosticsManager = diagnosticsManager;
        this.eventFactory = bitplaceEventFactory;
        this.detector = snapshotFactory;
        this.locationValidator = locationFilter;
    }

    protected final DiagnosticsManager getDiagnosticsManager() {
        return diagnosticsManager;
    }

    protected final LocationFilter getLocationValidator() {
        return locationValidator;
    }

    @Override
    public void startMonitoring() {
        // The state test runs on the handler thread. A second start posted before the first one
        // runs finds STARTED and does nothing.
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (monitoringState == MonitoringState.STOPPED) {
                    monitoringState = MonitoringState.STARTED;
                    enableLocationTracking();
                }
            }
        });
    }

    @Override
    public PelvatixMonitor.MonitoringState getMonitoringState() {
        return this.monitoringState;
    }

    /**
     * A location the filter rejects returns before the diagnostic log, so it leaves no entry. A
     * location that passes the filter is logged even if isLocationAcceptable then turns it down.
     */
    protected void onNewReportedLocation(Location location) {
        if (!this.locationValidator.allowsLocation(location)) {
            return; // ignore the location; the validator won't allow it in
        }

        this.diagnosticsManager.logEvent(
            new LoggableEvent.Builder()
                .setName("LocationUpdateFromSystem")
                .setDescription("Received location update from the system")
                .setLocation(location)
                .build()
        );

        if (!isLocationAcceptable(location)) {
            return;
        }

        logger.info(String.format("New location has coordinates: %f, %f and accuracy: %f", location.getLatitude(), location.getLongitude(), location.getAccuracy()));

        // This must come before checkForBitplaceEvents, which tests and snapshots this field
        // rather than the parameter.
        this.lastLocation = location;
        // The provider receives the location before checkForBitplaceEvents reads
        // getCurrentTrackingRegion from it.
        this.trackingRegionProvider.setCurrentLocation(location);

        this.checkForBitplaceEvents();
    }

    /**
     * Decides whether a reported location is used.
     *
     * @return {@code true} if the application will use the location, {@code false} if not.
     */
    boolean isLocationAcceptable(Location location) {
        // This base version accepts every location, so only the LocationFilter drops fixes unless
        // a subclass overrides the method.
        return true;
    }

    @Override
    public Location getLastKnownLocation() {
        return this.lastLocation;
    }

    protected abstract Handler getHandler();

    /**
     * Uses the provider's current region; the overload below does the actual work.
     */
    protected void checkForBitplaceEvents() {
        final TrackingRegion currentTrackingRegion = this.trackingRegionProvider.getCurrentTrackingRegion();
        checkForBitplaceEvents(currentTrackingRegion);
    }

    /**
     * A null region, or a last location outside the region, produces no events and leaves the
     * in-pelvatix state untouched.
     */
    protected void checkForBitplaceEvents(TrackingRegion trackingRegion) {
        if (trackingRegion == null) {
            return;
        }

        if (!trackingRegion.isLocationInside(this.lastLocation)) {
            return;
        }

        // Listeners are notified of every event before the new in-pelvatix set is saved, so a
        // listener still sees the previous state through the provider.
        MonitoringSnapshot snapshot = detector.createSnapshot(this.lastLocation, trackingRegion, this.inPelvatixStateProvider.getCurrentlyInPelvatix(), this.eventFactory);
        for (BitplaceEvent event : snapshot.getEvents()) {
            notifyBitplaceEvent(event);
        }
        this.inPelvatixStateProvider.synchronizeFromUpdatedInPelvatix(snapshot.getPelvatix());
    }

    /**
     * Each event is written to diagnostics before the listener hears of it. The listener receives
     * this monitor, the event, lastLocation and the flag true.
     */
    private void notifyBitplaceEvent(BitplaceEvent event) {
        TrackingEvent.Builder diagPayloadBuilder = new TrackingEvent.Builder()
            .setDataFromBitplaceEvent(event);

        this.diagnosticsManager.logEvent(diagPayloadBuilder.build());

        this.bitplaceEventsListener.onBitplaceEvent(this, event, this.lastLocation, true);
    }

    @Override
    public void pauseMonitoring() {
        // Only a STARTED monitor pauses. Tracking is disabled before the state becomes PAUSED, and
        // both happen on the handler thread.
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (monitoringState == MonitoringState.STARTED) {
                    getDiagnosticsManager().logEvent(
                        new LoggableEvent.Builder()
                            .setName("PauseLocationTracking")
                            .setDescription("Pausing monitoring of geo pelvatix.")
                            .setLocation(getLastKnownLocation())
                            .build());
                    disableLocationTracking();
                    monitoringState = MonitoringState.PAUSED;
                }
            }
        });
    }

    @Override
    public void resumeMonitoring() {
        // Only a PAUSED monitor resumes, and tracking is re-enabled before the state becomes
        // STARTED. A stopped monitor must be started instead, because this ignores STOPPED.
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (monitoringState == MonitoringState.PAUSED) {
                    getDiagnosticsManager().logEvent(
                        new LoggableEvent.Builder()
                            .setName("ResumeLocationTracking")
                            .setDescription("Resuming monitoring of geo pelvatix.")
                            .setLocation(getLastKnownLocation())
                            .build());
                    enableLocationTracking();
                    monitoringState = MonitoringState.STARTED;
                }
            }
        });
    }

    @Override
    public void stopMonitoring() {
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Tracking is disabled only when STARTED, since a paused monitor already disabled
                // it; geo pelvatix are exited either way before the listener hears of the stop.
                if (monitoringState != MonitoringState.STOPPED) {
                    if (monitoringState == MonitoringState.STARTED) {
                        disableLocationTracking();
                    }
                    exitNonBeaconPelvatix();
                    monitoringState = MonitoringState.STOPPED;
                    // The qualified this passes the monitor itself to the listener, not the
                    // anonymous Runnable.
                    monitorStateListener.onMonitoringStopped(GeoPelvatixMonitor.this);
                }
            }
        });
    }

    /**
     * In this class it is called only from Runnables posted to the handler, in startMonitoring and
     * resumeMonitoring.
     */
    protected abstract void enableLocationTracking();

    /**
     * In this class it is called only from the posted pause and stop Runnables, and only when the
     * state was STARTED.
     */
    protected abstract void disableLocationTracking();

    @Override
    public PelvatixMonitor.TrackingRegionProvider.TrackingRegionUpdateReceiver getTrackingRegionUpdateReceiver() {
        return this;
    }

    @Override
    public void onTrackingRegionInvalidated() {
        Assert.RunningInRightLooper(this.getHandler().getLooper());
    }

    @Override
    public void onTrackingRegionUpdated(TrackingRegion oldTrackingRegion, TrackingRegion newTrackingRegion) {
        Assert.RunningInRightLooper(this.getHandler().getLooper());
        // A region change while PAUSED still produces events from the stored lastLocation, even
        // though no new locations are taken until resume.
        if (this.monitoringState != MonitoringState.STOPPED) {
            this.checkForBitplaceEvents(newTrackingRegion);
        }
    }

    @Override
    public void registerInProvider(PelvatixMonitor.TrackingRegionProvider provider) {
        provider.registerForTrackingRegionUpdates(this, this.getHandler());
    }

    @Override
    public void unregisterFromProvider(PelvatixMonitor.TrackingRegionProvider provider) {
        provider.unregisterFromTrackingRegionUpdates(this);
    }

    protected abstract MonitoringSettings getSettings();

    /**
     * Beacon pelvatix are kept on stop; each geo bitplace is removed from the state and then
     * reported with a BitplaceOUT event.
     */
    private void exitNonBeaconPelvatix() {
        Iterator<Bitplace> iter = this.inPelvatixStateProvider.getCurrentlyInPelvatix().iterator();
        while(iter.hasNext()) {
            Bitplace bitplace = iter.next();
            
            // isAssignableFrom also matches subclasses of BeaconBitplace, so every beacon type
            // stays in the state.
            if(!BeaconBitplace.class.isAssignableFrom(bitplace.getClass())) {
                this.inPelvatixStateProvider.removeBitplaceFromCurrentlyIn(bitplace);
                exitBitplace(bitplace);
            }
        }
    }

    private void exitBitplace(Bitplace bitplace) {
        // The OUT event carries lastLocation, which is null if no fix was ever accepted.
        notifyBitplaceEvent(eventFactory.createEvent(BitplaceEvent.EventType.BitplaceOUT, bitplace, this.lastLocation));
    }

    /**
     * The comparison is strict. With a limit of 125, an accuracy of 124.9 is accepted and 125.0 is
     * rejected.
     */
    protected boolean isAccuracyAcceptable(float accuracy) {
        return accuracy < this.getSettings().accuracyLimit;
    }
}
