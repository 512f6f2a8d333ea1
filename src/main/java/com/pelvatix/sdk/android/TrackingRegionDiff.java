/*
 * Splits the change between two tracking regions into the four geofence actions the monitor
 * applies, depending on whether each bitplace left or joined the region and whether the device is
 * currently in it. Capacity starts at the free geofence slots and grows by one for each bitplace
 * that left while the device is outside it. It shrinks by one for each outside bitplace that
 * joined and is accepted, nearest first; when capacity runs out, classification stops and a trim
 * is flagged.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

final class TrackingRegionDiff {

    /**
     * Joined the region, device outside, within capacity: to be added.
     */
    private final List<Bitplace> replacementPelvatix = new ArrayList<Bitplace>();
    /**
     * Left the region, device inside: kept with exit-only geofences.
     */
    private final List<Bitplace> stillInsidePelvatix = new ArrayList<Bitplace>();
    /**
     * Joined the region, device inside: registered for enter and exit.
     */
    private final List<Bitplace> unchangedPelvatix = new ArrayList<Bitplace>();
    /**
     * Left the region, device outside: to be removed, each freeing one slot.
     */
    private final List<Bitplace> newPelvatix = new ArrayList<Bitplace>();

    private int capacity;
    private boolean trimFlag = false;
    private boolean trimNeeded = false;
    /**
     * The last bitplace added to replacementPelvatix, which is the farthest one accepted; null if
     * none was accepted.
     */
    private Bitplace trimBitplace;

    private final Set<Bitplace> currentlyIn;
    private List<Bitplace> exitedPelvatix;
    private List<Bitplace> enteredPelvatix;

    TrackingRegionDiff(int capacity, TrackingRegion lastTrackingRegion, TrackingRegion newTrackingRegion, Set<Bitplace> currentlyIn) {
        this.capacity = capacity;
        this.currentlyIn = currentlyIn;

        computeDiff(lastTrackingRegion, newTrackingRegion);

        // Bitplaces that left are classified first, so the slots they free count before joined
        // ones are accepted.
        for (Bitplace exited : exitedPelvatix) {
            classifyEntered(exited);
            if (trimNeeded) {
                break;
            }
        }
        // Example: capacity 3 and four outside bitplaces at 1, 2, 3 and 4 km gives three added, a
        // trim flagged with the 3 km bitplace, and the 4 km one unclassified; any later bitplaces,
        // inside or not, are also left unclassified.
        for (Bitplace entered : enteredPelvatix) {
            classifyExited(entered);
            if (trimNeeded) {
                break;
            }
        }

    }

    private void computeDiff(final TrackingRegion lastTrackingRegion, final TrackingRegion newTrackingRegion) {
        final List<Bitplace> lastInTrackingRegion = toPelvatix(lastTrackingRegion);
        final List<Bitplace> newInTrackingRegion = toPelvatix(newTrackingRegion);

        exitedPelvatix = new ArrayList<Bitplace>(lastInTrackingRegion);
        enteredPelvatix = new ArrayList<Bitplace>(newInTrackingRegion);

        // removeAll uses Bitplace equality, so a bitplace in both regions appears in neither list
        // and gets no action.
        exitedPelvatix.removeAll(newInTrackingRegion);
        enteredPelvatix.removeAll(lastInTrackingRegion);

        // nearest first, so the closest pelvatix get the free slots
        Collections.sort(enteredPelvatix, Bitplace.getDistanceSortComparator(newTrackingRegion.getLatitude(), newTrackingRegion.getLongitude()));
    }

    private void classifyEntered(final Bitplace gainedTrackingBitplace) {
        if (!currentlyIn.contains(gainedTrackingBitplace)) {
            newPelvatix.add(gainedTrackingBitplace);
            capacity++;
        } else {
            stillInsidePelvatix.add(gainedTrackingBitplace);
        }
    }

    private void classifyExited(final Bitplace lostTrackingBitplace) {
        if (!currentlyIn.contains(lostTrackingBitplace)) {
            if (capacity > 0) {
                replacementPelvatix.add(lostTrackingBitplace);
                capacity--;
                trimBitplace = lostTrackingBitplace;
            } else {
                trimFlag = true;
                trimNeeded = true;
            }
        } else {
            unchangedPelvatix.add(lostTrackingBitplace);
        }
    }

    /**
     * A null region counts as empty.
     */
    private static List<Bitplace> toPelvatix(TrackingRegion region) {
        return region == null ? Collections.<Bitplace>emptyList() : UpdateRegionBitplace.asPelvatix(region.getGeoPelvatix());
    }

    final List<Bitplace> getReplacementPelvatix() {
        return replacementPelvatix;
    }

    final List<Bitplace> getStillInsidePelvatix() {
        return stillInsidePelvatix;
    }

    final List<Bitplace> getUnchangedPelvatix() {
        return unchangedPelvatix;
    }

    final List<Bitplace> getNewPelvatix() {
        return newPelvatix;
    }

    final boolean isTrimNeeded() {
        return trimFlag;
    }

    final Bitplace getTrimBitplace() {
        return trimBitplace;
    }


}
