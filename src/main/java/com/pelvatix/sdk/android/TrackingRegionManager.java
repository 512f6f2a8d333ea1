/*
 * Keeps the current tracking region for the device's location and fetches a new one when the
 * location leaves it or the bitplace types change. It tells registered receivers about each change
 * on their own handlers. Only one fetch runs at a time; FetchCallback writes the result into
 * currentRegion, fetching and currentFetch and then calls logRegistration and broadcastRegion.
 * Trimming to a geo bitplace replaces the region locally, without a fetch.
 */
package com.pelvatix.sdk.android;

import android.location.Location;
import android.os.Handler;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceType;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.TrackingRegionRegistrationEvent;
import com.pelvatix.sdk.android.diagnostics.TrackingRegionTrimEvent;

import java.util.ArrayList;
import java.util.Collection;

class TrackingRegionManager implements PelvatixMonitor.TrackingRegionProvider {

    private final PelvatixMonitor.TrackingRegionFetcher fetcher;
    private final DiagnosticsManager diagnostics;
    /**
     * One entry per registration; registering the same receiver twice gives two entries, so that
     * receiver is notified twice until it is unregistered.
     */
    private final Collection<ReceiverEntry> receiverEntries = new ArrayList<>();

    /**
     * Passed with every fetch; changing it invalidates the region, so a fetch with the new types
     * follows.
     */
    private int bitplaceTypes = BitplaceType.ALL_TYPES;
    private Location location;
    /**
     * Set while a fetch is outstanding, so that only one fetch runs at a time; the callback clears
     * it on success and on failure, and an invalidation clears it to fetch again at once.
     */
    boolean fetching = false;
    /**
     * The callback of the latest fetch; an earlier fetch that an invalidation replaced is ignored.
     */
    FetchCallback currentFetch;
    /**
     * Null until the first fetch returns, and null again after each invalidation until the next
     * fetch returns.
     */
    TrackingRegion currentRegion;

    TrackingRegionManager(PelvatixMonitor.TrackingRegionFetcher fetcher,
                          DiagnosticsManager diagnostics) {
        this.fetcher = fetcher;
        this.diagnostics = diagnostics;
    }

    @Override
    public void registerForTrackingRegionUpdates(TrackingRegionUpdateReceiver receiver,
                                                 Handler handler) {
        ReceiverEntry entry = new ReceiverEntry();
        entry.receiver = receiver;
        entry.handler = handler;
        receiverEntries.add(entry);
    }

    @Override
    public void unregisterFromTrackingRegionUpdates(
            TrackingRegionUpdateReceiver receiver) {
        // Matches are collected first and removed after the loop, because removing while iterating
        // the list would throw ConcurrentModificationException; every entry for the receiver is
        // removed.
        Collection<ReceiverEntry> entriesToRemove = new ArrayList<>(1);
        for (ReceiverEntry entry : receiverEntries) {
            if (entry.receiver == receiver) {
                entriesToRemove.add(entry);
            }
        }

        receiverEntries.removeAll(entriesToRemove);
    }

    @Override
    public void setBitplaceTypes(int bitplaceTypes) {
        this.bitplaceTypes = bitplaceTypes;
        invalidateCurrentTrackingRegion();
    }

    @Override
    public void setCurrentLocation(Location location) {
        // A null location is ignored, and the last known location is kept.
        if (location != null) {
            this.location = location;
            // No fetch is made while the location stays safely within the current region.
            if (!isLocationWithinCurrentRegion()) {
                fetchTrackingRegion();
            }
        }
    }

    @Override
    public TrackingRegion getCurrentTrackingRegion() {
        return currentRegion;
    }

    @Override
    public void invalidateCurrentTrackingRegion() {
        // Receivers are told of the invalidation before the new fetch starts, even while an
        // earlier fetch is outstanding. If there is no location yet, no fetch starts and the
        // region stays null.
        currentRegion = null;
        notifyInvalidated();
        fetching = false;
        fetchTrackingRegion();
    }

    @Override
    public boolean trimCurrentTrackingRegionToGeoBitplace(Bitplace geoBitplace,
                                TrackingRegionUpdateReceiver except) {
        TrackingRegion oldRegion = currentRegion;
        // A change is detected by identity, so no event or notification is sent when the
        // sub-region call returns the same region object; currentRegion must be non-null here.
        currentRegion = oldRegion.subRegionTrimmedToGeoBitplace(geoBitplace);
        boolean rc = oldRegion != currentRegion;
        if (rc) {
            TrackingRegionTrimEvent.Builder b =
                    new TrackingRegionTrimEvent.Builder()
                        .setTrackingRegions(oldRegion, currentRegion);

            b.setLocation(location);
            diagnostics.logEvent(b.build());
            // The receiver passed as except is skipped, and all others get the old region.
            notifyReceivers(oldRegion, except);
        }
        return rc;
    }

    private boolean isLocationWithinCurrentRegion() {
        return currentRegion != null
                && location != null
                && currentRegion.isLocationSafelyWithinBoundaries(location);
    }

    private void fetchTrackingRegion() {
        if (location == null || fetching) {
            return;
        }
        fetching = true;
        // A new callback for each fetch lets the results of replaced fetches be told apart and
        // dropped.
        currentFetch = new FetchCallback(this);
        fetcher.fetchTrackingRegion(location, 800.0, bitplaceTypes, currentFetch);
    }

    private void notifyInvalidated() {
        for (final ReceiverEntry entry : receiverEntries) {
            final TrackingRegionUpdateReceiver receiver = entry.receiver;
            // Each receiver is called on its own handler's thread, not on the caller's thread.
            entry.handler.post(new InvalidateRunnable(this, receiver));
        }
    }

    final void broadcastRegion(TrackingRegion lastFetchedRegion) {
        notifyReceivers(lastFetchedRegion, null);
    }

    private void notifyReceivers(TrackingRegion lastFetchedRegion,
                                 TrackingRegionUpdateReceiver except) {
        for (ReceiverEntry entry : receiverEntries) {
            final TrackingRegionUpdateReceiver receiver = entry.receiver;
            if (receiver != except) {
                // Receivers get the previous region here; the new region is read from
                // currentRegion when the runnable runs.
                entry.handler.post(new UpdateRunnable(this, receiver, lastFetchedRegion));
            }
        }
    }

    final void logRegistration(TrackingRegion newRegion) {
        TrackingRegionRegistrationEvent.Builder b = new TrackingRegionRegistrationEvent.Builder();
        b.setLocation(location);
        b.setTrackingRegion(newRegion);
        int geos = newRegion.getGeoPelvatix().size();
        int beacons = newRegion.getBeaconPelvatix().size();
        // The plural suffix is added for any count other than one, for example "0 geo-pelvatix",
        // "1 beacon bitplace".
        b.setDescription(String.format("Registering tracking region:  %d geo-bitplace%s and %d beacon bitplace%s",
                geos, geos != 1 ? "s" : "", beacons, beacons != 1 ? "s" : ""));
        diagnostics.logEvent(b.build());
    }
}
