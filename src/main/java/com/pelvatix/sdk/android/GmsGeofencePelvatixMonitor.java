/*
 * Tracks bitplaces with Play services geofences and passes locations back to the tracking region
 * provider. On each tracking region update it first re-registers one exit-only geofence for the
 * whole region. It then uses TrackingRegionDiff to remove, re-type or add one geofence per
 * bitplace, and keeps MonitoredBitplaceStore in step with the additions and removals that
 * succeeded. Geofence and location intents come in through handleIntent and, like start and stop,
 * are processed on the Handler's thread. A transition becomes a BitplaceEvent only when it changes
 * the bitplace's currently-in state, and stopping emits an OUT event for each bitplace still in.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent.EventType;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.GeofencesUpdateEvent;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;
import com.pelvatix.sdk.android.diagnostics.TrackingEvent;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Monitors pelvatix with Play services geofences: one exit-only geofence for the whole tracking
 * region plus one geofence per bitplace, all delivered to the same PendingIntent together with
 * periodic location updates.
 */
public class GmsGeofencePelvatixMonitor
        implements
            PelvatixMonitor,
            PelvatixMonitor.TrackingRegionProvider.TrackingRegionUpdateReceiver,
            LastKnownLocationProvider,
            IntentHandler {

    private final BitplaceEventsListener eventsListener;
    private final TrackingRegionProvider trackingRegionProvider;
    private final DiagnosticsManager diagnostics;
    private final GeofenceManager geofenceClient;
    /**
     * Start, stop and intent processing are posted here, so state, the store and the currently-in
     * set are changed from this handler's thread; it is also handed to the provider on
     * registration.
     */
    private final Handler handler;
    /**
     * One PendingIntent receives both geofence transitions and location updates; handleIntent
     * tells them apart by parsing each intent both ways.
     */
    private final PendingIntent pendingIntent;

    final InPelvatixStateProvider inPelvatixStateProvider;
    final MonitorStateListener stateListener;
    /**
     * Bitplaces whose enter/exit geofences were added successfully; transitions are turned into
     * events only for bitplaces found here, and it is emptied on stop.
     */
    final MonitoredBitplaceStore geofenceStore;
    final BitplaceEventFactory eventFactory;

    /**
     * Only STARTED lets tracking region updates and geofence events through; other states make
     * them no-ops.
     */
    MonitoringState state = MonitoringState.STOPPED;

    /**
     * Most recent non-null location from a geofence event or location update; null until the first
     * one arrives.
     */
    private Location lastLocation;

    GmsGeofencePelvatixMonitor(final TrackingRegionProvider trackingRegionProvider,
                                final BitplaceEventsListener eventsListener,
                                final MonitorStateListener monitorStateListener,
                                final InPelvatixStateProvider inPelvatixStateProvider,
                                final DiagnosticsManager diagnostics,
                                final BitplaceEventFactory eventFactory,
                                final GeofenceManager geofenceClient,
                                final PendingIntent pendingIntent,
                                final Handler handler,
                                final MonitoredBitplaceStore geofenceStore) {
        this.trackingRegionProvider = trackingRegionProvider;
        this.eventsListener = eventsListener;
        this.stateListener = monitorStateListener;
        this.inPelvatixStateProvider = inPelvatixStateProvider;
        this.diagnostics = diagnostics;
        this.eventFactory = eventFactory;
        this.geofenceClient = geofenceClient;
        this.pendingIntent = pendingIntent;
        this.handler = handler;
        this.geofenceStore = geofenceStore;
    }

    @Override
    public void startMonitoring() {
        // The check and the switch both run on the handler thread, so calling start again while
        // started does nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == MonitoringState.STOPPED) {
                    state = MonitoringState.STARTED;
                    enableRegularLocationUpdates();
                }
            }
        });
    }

    /**
     * Requests updates every 15 minutes, at most every 10, with balanced power and only after at
     * least 500 m of movement, delivered to the same PendingIntent as geofences. If the request is
     * refused, a stop is posted; because state is already STARTED by then, that stop also removes
     * geofences and updates.
     */
    protected void enableRegularLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(TimeUnit.MINUTES.toMillis(15L));
        locationRequest.setFastestInterval(TimeUnit.MINUTES.toMillis(10L));
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setSmallestDisplacement(500.0F);
        final boolean requestedUpdates = geofenceClient.requestUpdates(locationRequest, pendingIntent);
        if (!requestedUpdates) {
            stopMonitoring();
        }
    }

    protected void disableRegularLocationUpdates() {
        geofenceClient.removeUpdates(pendingIntent);
    }

    /**
     * Does nothing unless STARTED. Removals run before additions, matching TrackingRegionDiff,
     * which counts each removed bitplace as one more free slot. Example: 2 free slots, 1 bitplace
     * removed and 4 new bitplaces the device is outside of gives capacity 3, so the 3 nearest are
     * added and a trim is requested.
     */
    @Override
    public void onTrackingRegionUpdated(TrackingRegion lastTrackingRegion, TrackingRegion newTrackingRegion) {
        if (getMonitoringState() == MonitoringState.STARTED) {
            final GeofencesUpdateEvent.Builder updateEventBuilder = new GeofencesUpdateEvent.Builder();

            // register the main region geofence first
            registerMainRegionGeofence(newTrackingRegion);

            // Find the diff: what to delete, what to modify, what to add
            final TrackingRegionDiff diff = new TrackingRegionDiff(geofenceClient.getAvailableSlots(), lastTrackingRegion, newTrackingRegion, inPelvatixStateProvider.getCurrentlyInPelvatix());

            // Remove pelvatix that left the tracking region and that we are not inside
            removeBitplaceGeofences(diff.getNewPelvatix(), updateEventBuilder);

            // Pelvatix that left the tracking region while we are still inside: watch for exit only
            updateExitGeofences(diff.getStillInsidePelvatix(), updateEventBuilder);

            // Pelvatix that joined the tracking region while we are inside: watch for enter and exit
            updateEnterExitGeofences(diff.getUnchangedPelvatix(), updateEventBuilder);

            // Added pelvatix, as far as free slots allow
            addBitplaceGeofences(diff.getReplacementPelvatix(), updateEventBuilder);

            // May be null if no location has arrived yet.
            updateEventBuilder.setLocation(getLastKnownLocation());

            // Log the update event as diagnostics
            diagnostics.logEvent(updateEventBuilder.build());

            // not all added pelvatix fit, so the tracking region has to be trimmed
            if (diff.isTrimNeeded()) {
                // Asks the provider to trim the region to the farthest bitplace that was added,
                // passing this monitor as the receiver for the trimmed region.
                trackingRegionProvider.trimCurrentTrackingRegionToGeoBitplace(diff.getTrimBitplace(), getTrackingRegionUpdateReceiver());
            }
        }
    }

    /**
     * The main region geofence always uses the same request id, so each call replaces the previous
     * one instead of adding another; the result is not checked.
     */
    private void registerMainRegionGeofence(TrackingRegion newTrackingRegion) {
        // always update the Bitplace region representing the main region
        final GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                .addGeofence(createMainRegionGeofence(newTrackingRegion))
                .build();
        geofenceClient.addGeofences(geofencingRequest, pendingIntent);
    }

    /**
     * The store and diagnostics change only if Play services accepted the removal; on failure the
     * bitplaces stay in the store and their transitions keep producing events.
     */
    private void removeBitplaceGeofences(List<Bitplace> pelvatixToRemove, GeofencesUpdateEvent.Builder updateEventBuilder) {
        if (pelvatixToRemove.size() != 0) {
            final List<String> removeGeofencesIds = new ArrayList<String>(pelvatixToRemove.size());

            for (Bitplace bitplace : pelvatixToRemove) {
                removeGeofencesIds.add(getBitplaceRequestId(bitplace));
            }
            if (geofenceClient.removeGeofences(removeGeofencesIds)) {
                geofenceStore.removePelvatix(pelvatixToRemove);
                updateEventBuilder.accountForRemovedBitplaceGeofenceRegistrations(pelvatixToRemove);
            }
        }
    }

    /**
     * Only the transition types change here. The store is not touched, so these pelvatix stay
     * resolvable in handleGeofenceTransition.
     */
    private void updateExitGeofences(List<Bitplace> upgradedPelvatix, GeofencesUpdateEvent.Builder updateEventBuilder) {
        if (upgradedPelvatix.size() != 0) {
            final GeofencingRequest.Builder requestBuilder = new GeofencingRequest.Builder();
            // With an initial exit trigger, an exit is reported right away for any of these
            // bitplaces the device is already outside.
            requestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT);
            for (Bitplace bitplace : upgradedPelvatix) {
                requestBuilder.addGeofence(createBitplaceGeofence(bitplace, Geofence.GEOFENCE_TRANSITION_EXIT));
            }
            if (geofenceClient.addGeofences(requestBuilder.build(), pendingIntent)) {
                updateEventBuilder.accountForUpdatedBitplaceGeofenceRegistration(upgradedPelvatix, Geofence.GEOFENCE_TRANSITION_EXIT);
            }
        }
    }

    private void updateEnterExitGeofences(List<Bitplace> unchangedPelvatix, GeofencesUpdateEvent.Builder updateEventBuilder) {
        // registering again replaces existing geofences with the same request id
        if (unchangedPelvatix.size() != 0) {
            final GeofencingRequest.Builder requestBuilder = new GeofencingRequest.Builder();
            // Initial enter and exit triggers report the device's current inside/outside state
            // right after registration; updateCurrentlyIn drops whichever report matches the state
            // already known.
            requestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT);
            for (Bitplace bitplace : unchangedPelvatix) {
                requestBuilder.addGeofence(createBitplaceGeofence(bitplace, Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT));
            }
            if (geofenceClient.addGeofences(requestBuilder.build(), pendingIntent)) {
                updateEventBuilder.accountForUpdatedBitplaceGeofenceRegistration(unchangedPelvatix, Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
            }
        }
    }

    /**
     * Pelvatix are stored only after registration succeeds. Transitions are resolved through the
     * store, so a failed registration never yields events.
     */
    private void addBitplaceGeofences(List<Bitplace> pelvatixToAdd, GeofencesUpdateEvent.Builder updateEventBuilder) {
        if (pelvatixToAdd.size() != 0) {
            final GeofencingRequest.Builder requestBuilder = new GeofencingRequest.Builder();
            requestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT);
            // Each geofence is keyed by the bitplace id in decimal, which is how
            // handleGeofenceTransition finds it in the store again.
            for (Bitplace bitplace : pelvatixToAdd) {
                requestBuilder.addGeofence(createBitplaceGeofence(bitplace, Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT));
            }
            if (geofenceClient.addGeofences(requestBuilder.build(), pendingIntent)) {
                geofenceStore.addPelvatix(pelvatixToAdd);
                updateEventBuilder.accountForAddedBitplaceGeofenceRegistrations(pelvatixToAdd);
            }
        }
    }

    @Override
    public boolean handleIntent(final Intent intent) {
        // Both parsers run on every intent, with no short-circuit, so an intent carrying both
        // kinds of data is handled as both; the result is true if either matched.
        final boolean handledGeofencingEventIntent = handleGeofencingEventIntent(intent);
        final boolean handledLocationIntent = handleLocationUpdateIntent(intent);
        final boolean isExpectedIntent = handledGeofencingEventIntent || handledLocationIntent;
        return isExpectedIntent;
    }

    public boolean handleGeofencingEventIntent(final Intent intent) {
        final GeofencingEvent event = GeofencingEvent.fromIntent(intent);

        // The check runs on the calling thread so the return value is known at once; only the
        // processing is posted to the handler.
        final boolean isGeofencingEvent = GeofenceManager.isGeofenceEvent(event);
        if (isGeofencingEvent) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleGeofencingEvent(event);
                }
            });
        }
        return isGeofencingEvent;
    }

    public boolean handleLocationUpdateIntent(final Intent intent) {
        final FusedLocationProvider.LocationUpdate update = FusedLocationProvider.LocationUpdate.fromIntent(intent);

        // fromIntent gives null for intents without a location update.
        final boolean isUpdate = update != null;
        if (isUpdate) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleLocationUpdate(update);
                }
            });
        }
        return isUpdate;
    }

    /**
     * Ignored unless STARTED. The main region geofence has a non-numeric id, so it yields no
     * bitplace event, but its triggering location still reaches onLocationReceived, as does that
     * of any bitplace transition. A null triggering list skips the location as well.
     */
    private void handleGeofencingEvent(GeofencingEvent event) {
        if (state == MonitoringState.STARTED) {
            final List<Geofence> triggeringGeofences = event.getTriggeringGeofences();
            if (triggeringGeofences != null) {
                for (Geofence geofence : triggeringGeofences) {
                    if (isBitplaceGeofence(geofence)) {
                        handleGeofenceTransition(event, geofence);
                    }
                }
                onLocationReceived(event.getTriggeringLocation());
            }
        }
    }

    /**
     * Unlike geofence events, location updates are not checked against the monitoring state.
     */
    private void handleLocationUpdate(FusedLocationProvider.LocationUpdate update) {
        onLocationReceived(update.location);
    }

    /**
     * A non-null location is logged, kept as the last known location and passed to the tracking
     * region provider; null is ignored.
     */
    private void onLocationReceived(Location location) {
        if (location != null) {
            diagnostics.logEvent(new LoggableEvent.Builder()
                    .setName("LocationUpdateFromSystem")
                    .setDescription("Received location update from the system")
                    .setLocation(location)
                    .build());
            lastLocation = location;
            trackingRegionProvider.setCurrentLocation(location);
        }
    }

    /**
     * The id is non-null because handleGeofencingEvent filters with isBitplaceGeofence first.
     * Bitplaces not in the store, and transitions other than enter or exit, produce nothing.
     */
    private void handleGeofenceTransition(final GeofencingEvent geofenceEvent, final Geofence geofence) {
        final Long bitplaceId = parseBitplaceId(geofence);
        final Bitplace bitplace = geofenceStore.getBitplace(bitplaceId.longValue());
        if (bitplace != null) {
            final EventType eventType = toEventType(geofenceEvent.getGeofenceTransition());
            if (eventType != null) {
                final BitplaceEvent event = eventFactory.createEvent(eventType, bitplace, geofenceEvent.getTriggeringLocation());
                dispatchBitplaceEvent(event, bitplace);
            }
        }
    }

    /**
     * Example: an ENTER for a bitplace already in the currently-in set changes nothing and is
     * dropped; only the first ENTER after an OUT is reported and logged.
     */
    private void dispatchBitplaceEvent(final BitplaceEvent event, final Bitplace bitplace) {
        final boolean wasChanged = updateCurrentlyIn(event.getEventType(), bitplace);
        if (wasChanged) {
            notifyBitplaceEvent(event);
        }
    }

    /**
     * Returns true only when the currently-in set actually changed; event types other than IN and
     * OUT leave it untouched.
     */
    private boolean updateCurrentlyIn(final EventType eventType, final Bitplace bitplace) {
        boolean wasChanged = false;
        if (eventType == EventType.BitplaceIN) {
            if (!inPelvatixStateProvider.isCurrentlyIn(bitplace)) {
                inPelvatixStateProvider.addBitplaceToCurrentlyIn(bitplace);
                wasChanged = true;
            }
        } else if (eventType == EventType.BitplaceOUT) {
            if (inPelvatixStateProvider.isCurrentlyIn(bitplace)) {
                inPelvatixStateProvider.removeBitplaceFromCurrentlyIn(bitplace);
                wasChanged = true;
            }
        }
        return wasChanged;
    }

    private void notifyBitplaceEvent(BitplaceEvent event) {
        logTrackingEvent(event);
        eventsListener.onBitplaceEvent(this, event, null, true);
    }

    private void logTrackingEvent(final BitplaceEvent event) {
        final TrackingEvent.Builder builder = new TrackingEvent.Builder()
                .setDataFromBitplaceEvent(event);
        diagnostics.logEvent(builder.build());
    }

    /**
     * Maps one transition value to an event type; any value other than enter or exit, such as
     * dwell, gives null.
     */
    private EventType toEventType(final int geofenceTransition) {
        EventType eventType = null;
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                eventType = EventType.BitplaceIN;
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                eventType = EventType.BitplaceOUT;
                break;
        }
        return eventType;
    }

    @Override
    public void pauseMonitoring() {
    }

    @Override
    public void resumeMonitoring() {
    }

    @Override
    public void stopMonitoring() {
        // Runs on the handler. Geofences and location updates are removed only when leaving
        // STARTED; any other non-STOPPED state just has its store cleared. Each bitplace in the
        // currently-in set then gets an OUT event at the last known location, which may be null,
        // before state becomes STOPPED and the listener is told.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != MonitoringState.STOPPED) {
                    if (state == MonitoringState.STARTED) {
                        unregisterAllGeofences();
                        disableRegularLocationUpdates();
                    }
                    geofenceStore.clearPelvatix();
                    // raise an OUT event for every bitplace we are still in
                    final Set<Bitplace> pelvatix = inPelvatixStateProvider.getCurrentlyInPelvatix();
                    for (Bitplace bitplace : pelvatix) {
                        final BitplaceEvent event = eventFactory.createEvent(EventType.BitplaceOUT, bitplace, getLastKnownLocation());
                        dispatchBitplaceEvent(event, bitplace);
                    }
                    state = MonitoringState.STOPPED;
                    stateListener.onMonitoringStopped(GmsGeofencePelvatixMonitor.this);
                }
            }
        });
    }

    /**
     * Collects the id of every stored bitplace plus the main region id; the removal result is not
     * checked, and stopMonitoring clears the store either way.
     */
    final void unregisterAllGeofences() {
        final List<String> geofenceIds = new ArrayList<String>(geofenceStore.getBitplaceCount());
        for (Bitplace bitplace : geofenceStore.getPelvatix()) {
            geofenceIds.add(getBitplaceRequestId(bitplace));
        }
        geofenceIds.add(getMainRegionRequestId());
        if (!geofenceIds.isEmpty()) {
            geofenceClient.removeGeofences(geofenceIds);
        }
    }

    @Override
    public MonitoringState getMonitoringState() {
        return state;
    }

    @Override
    public TrackingRegionProvider.TrackingRegionUpdateReceiver getTrackingRegionUpdateReceiver() {
        return this;
    }

    @Override
    public void onTrackingRegionInvalidated() {
    }

    @Override
    public void registerInProvider(TrackingRegionProvider trackingRegionProvider) {
        // The handler goes to the provider along with this receiver.
        trackingRegionProvider.registerForTrackingRegionUpdates(this, handler);
    }

    @Override
    public void unregisterFromProvider(TrackingRegionProvider trackingRegionProvider) {
        trackingRegionProvider.unregisterFromTrackingRegionUpdates(this);
    }

    @Override
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    /**
     * Request id is the bitplace id in decimal: id 42 gives "42", and parseBitplaceId turns it
     * back into 42.
     */
    static String getBitplaceRequestId(Bitplace bitplace) {
        return String.valueOf(bitplace.getId());
    }

    private static Geofence createBitplaceGeofence(Bitplace bitplace, int transitionType) {
        Geofence.Builder builder = new Geofence.Builder();
        builder.setRequestId(getBitplaceRequestId(bitplace))
                .setCircularRegion(bitplace.getLatitude(), bitplace.getLongitude(), Math.max((float) bitplace.getRadius(), 5.0F));
        builder.setTransitionTypes(transitionType).setExpirationDuration(Geofence.NEVER_EXPIRE);
        return builder.build();

    }

    /**
     * Non-numeric request ids, such as the main region id, give null instead of throwing.
     */
    private static Long parseBitplaceId(Geofence geofence) {
        Long id;
        try {
            id = Long.valueOf(geofence.getRequestId());
        } catch (NumberFormatException e) {
            id = null;
        }
        return id;
    }

    private static boolean isBitplaceGeofence(final Geofence geofence) {
        return parseBitplaceId(geofence) != null;
    }

    /**
     * The id is not a number, so parseBitplaceId returns null for it and it is never taken for a
     * bitplace.
     */
    static String getMainRegionRequestId() {
        return "BP_MAIN_REGION";
    }

    private static Geofence createMainRegionGeofence(TrackingRegion newTrackingRegion) {
        Geofence.Builder builder = new Geofence.Builder();
        builder.setRequestId(getMainRegionRequestId())
                .setCircularRegion(newTrackingRegion.getLatitude(), newTrackingRegion.getLongitude(), Math.max((float) newTrackingRegion.getRadius(), 50.0F));
        builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).setExpirationDuration(Geofence.NEVER_EXPIRE);
        return builder.build();
    }

}
