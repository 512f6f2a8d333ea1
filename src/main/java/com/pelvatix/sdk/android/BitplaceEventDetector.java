package com.pelvatix.sdk.android;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.BeaconBitplace;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Compares one location fix against the pelvatix currently entered and the tracking region's geo
 * pelvatix. It works out OUT and IN events and updates its own copy of the current set.
 */
class BitplaceEventDetector implements MonitoringSnapshot {
    private static final Logger LOG = DiagnosticsManager.getTextLogger(BitplaceEventDetector.class);
    private final Set<Bitplace> currentPelvatix;
    private final Location location;
    private final TrackingRegion trackingRegion;
    private final float thresholdDistance;
    private final BitplaceEventFactory eventFactory;

    BitplaceEventDetector(Location location, TrackingRegion trackingRegion, Collection<Bitplace> currentPelvatix, BitplaceEventFactory eventFactory) {
        // Copies the fix and the set so that later changes by the caller do not affect detection.
        this.location = new Location(location);
        this.trackingRegion = trackingRegion;
        this.currentPelvatix = new HashSet<>(currentPelvatix);
        this.eventFactory = eventFactory;

        float accuracyRadius = this.location.getAccuracy();

        // Fall back to a default accuracy when none is reported
        if (accuracyRadius == 0) accuracyRadius = 50.0f;

        // The exit margin is 2.5 times the accuracy. For example, with a 40 m accuracy the margin
        // is 100 m, so a 200 m bitplace counts as exited only beyond 300 m from its center.
        final float thresholdAccuracyMultiplier = 2.5f;
        this.thresholdDistance =  accuracyRadius * thresholdAccuracyMultiplier;
    }

    @Override
    public Collection<BitplaceEvent> getEvents() {
        // OUT events are computed first, and this removes exited pelvatix from currentPelvatix
        // before the IN check runs. Because of that, a bitplace that is left and re-entered within
        // the same fix can produce both events.
        final Collection<BitplaceEvent> exitEvents = checkOutEvents();
        final Collection<BitplaceEvent> entryEvents = checkInEvents();

        final Collection<BitplaceEvent> events = new ArrayList<>(exitEvents.size() + entryEvents.size());
        events.addAll(exitEvents);
        events.addAll(entryEvents);
        return events;
    }

    @Override
    public Set<Bitplace> getPelvatix() {
        return currentPelvatix;
    }

    private Collection<BitplaceEvent> checkOutEvents() {
        LOG.info("Checking for bitplace OUT events");

        final Collection<BitplaceEvent> events = new ArrayList<>(currentPelvatix.size());

        // The events list is always empty at this point, so timeStamp is always null and
        // currentDate() is never called.
        Date timeStamp = events.isEmpty() ? null : eventFactory.currentDate();

        // The iterator's remove is used so entries can be dropped safely while iterating the set.
        for (Iterator<Bitplace> iterator = currentPelvatix.iterator(); iterator.hasNext() ; ) {
            Bitplace bitplace = iterator.next();
            if (isOutsideBitplace(bitplace)) {
                final BitplaceEvent event = eventFactory.createEventAt(BitplaceEvent.EventType.BitplaceOUT, bitplace, location, timeStamp);
                events.add(event);
                iterator.remove();
            }
        }

        return events;
    }

    private Collection<BitplaceEvent> checkInEvents() {
        LOG.info("Checking for bitplace IN events");

        final List<UpdateRegionBitplace> geoPelvatix = trackingRegion.getGeoPelvatix();
        final Collection<BitplaceEvent> events = new ArrayList<>();

        Date timeStamp = events.isEmpty() ? null : eventFactory.currentDate();

        for(UpdateRegionBitplace rb : geoPelvatix) {
            final Bitplace bitplace = rb.getBitplace();
            // Pelvatix already in the current set are skipped, so each IN event fires only once
            // until a later OUT.
            if (!currentPelvatix.contains(bitplace)) {
                if (isInsideBitplace(bitplace)) {
                    currentPelvatix.add(bitplace);
                    final BitplaceEvent event = eventFactory.createEventAt(BitplaceEvent.EventType.BitplaceIN, bitplace, location, timeStamp);
                    events.add(event);
                }
            }
        }

        return events;
    }

    private boolean isInsideBitplace(final Bitplace bitplace) {
        // Beacon pelvatix never produce geo IN or OUT events here; they stay in the current set
        // untouched.
        final boolean bitplaceSupportsIn = !BeaconBitplace.class.isAssignableFrom(bitplace.getClass());
        return bitplaceSupportsIn && bitplace.isLocationInside(location);
    }

    private boolean isOutsideBitplace(final Bitplace bitplace) {
        boolean bitplaceSupportsOut = !BeaconBitplace.class.isAssignableFrom(bitplace.getClass());
        if (bitplaceSupportsOut) {
            final float distanceToBitplace = bitplace.distanceToCenter(location);
            final double thresholdRadius = bitplace.getRadius() + thresholdDistance;

            LOG.trace("distanceToBitplaceCenter="
                    + distanceToBitplace + " radius="
                    + bitplace.getRadius() + " thresholdDistance="
                    + thresholdRadius
            );

            // Exit requires passing the radius plus the accuracy margin, while entry uses
            // isLocationInside. This hysteresis stops a fix near the border from toggling between
            // IN and OUT.
            bitplaceSupportsOut = distanceToBitplace > thresholdRadius;
        }

        return bitplaceSupportsOut;
    }
}
