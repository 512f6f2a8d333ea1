/*
 * Tracks the set of pelvatix the device is inside, mirrors each add and remove into the database
 * helper, and loads the stored set once through ensureInitialStateRestored. Reads return copies
 * taken under the lock. synchronizeFromUpdatedInPelvatix compares a new set with the one held and
 * applies only the differences, so entries present in both cause no database writes. Restoring is
 * expected to happen before anything is added, because that step asserts the in-memory set is
 * still empty.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import org.slf4j.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the set of pelvatix the device is currently inside, both in memory and in the database.
 * Every in-memory change is also written to the database.
 */
class InPelvatixStateTracker implements PelvatixMonitor.InPelvatixStateProvider {
    private static final Logger LOG = DiagnosticsManager.getTextLogger(InPelvatixStateTracker.class);
    final PelvatixDatabaseOpenHelper databaseHelper;
    final Set<Bitplace> currentlyInPelvatix = new HashSet<>();
    /**
     * Guards currentlyInPelvatix. In add and remove, the database call runs after the lock is
     * released. Inside synchronizeFromUpdatedInPelvatix those same calls run while the lock is
     * still held, which works because Java monitors are reentrant.
     */
    final Object lock = new Object();
    /**
     * Only ensureInitialStateRestored sets this, after it loads the stored set, so later calls
     * skip the database read.
     */
    boolean initialStateRestored = false;

    InPelvatixStateTracker(PelvatixDatabaseOpenHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public Set<Bitplace> getCurrentlyInPelvatix() {
        synchronized (lock) {
            // Copies first and then wraps the copy, so the caller gets a frozen view that does not
            // follow later adds or removes.
            return Collections.unmodifiableSet(new HashSet<>(currentlyInPelvatix));
        }
    }

    @Override
    public boolean isCurrentlyIn(Bitplace bitplace) {
        return currentlyInPelvatix.contains(bitplace);
    }

    @Override
    public void addBitplaceToCurrentlyIn(Bitplace bitplace) {
        if (bitplace != null) {
            synchronized (lock) {
                currentlyInPelvatix.add(bitplace);
            }
            databaseHelper.insertCurrentlyInBitplace(bitplace);
        }
    }

    @Override
    public void removeBitplaceFromCurrentlyIn(Bitplace bitplace) {
        synchronized (lock) {
            currentlyInPelvatix.remove(bitplace);
        }
        databaseHelper.deleteCurrentlyInBitplace(bitplace);
    }

    @Override
    public void synchronizeFromUpdatedInPelvatix(Set<Bitplace> pelvatix) {
        final Set<Bitplace> pelvatixToAdd = new HashSet<>();
        final Set<Bitplace> pelvatixToRemove = new HashSet<>();

        // Example: if {A, B} is held and {B, C} is passed in, A is removed and deleted from the
        // database, C is added and inserted, and B is left alone.
        synchronized (lock) {
            // Find the new and old IN pelvatix compared to stored ones
            for (Bitplace currentlyInBitplace : currentlyInPelvatix) {
                if (!pelvatix.contains(currentlyInBitplace)) {
                    pelvatixToRemove.add(currentlyInBitplace);
                }
            }

            for (Bitplace inBitplace : pelvatix) {
                if (!currentlyInPelvatix.contains(inBitplace)) {
                    pelvatixToAdd.add(inBitplace);
                }
            }

            // Apply changes
            for (Bitplace removedBitplace: pelvatixToRemove) {
                removeBitplaceFromCurrentlyIn(removedBitplace);
            }

            for (Bitplace addedBitplace: pelvatixToAdd) {
                addBitplaceToCurrentlyIn(addedBitplace);
            }
        }
    }

    @Override
    public void ensureInitialStateRestored() {
        Assert.NotRunningInMainThread();

        if (!initialStateRestored) {
            // Restoring on top of entries that were already added would mix stored and live state,
            // so the set must still be empty at this point.
            Assert.True(currentlyInPelvatix.isEmpty());

            final Set<Bitplace> pelvatix = databaseHelper.getCurrentlyInPelvatix();
            LOG.trace("Restoring persisted currently IN pelvatix: " + pelvatix);

            synchronized (lock) {
                currentlyInPelvatix.addAll(pelvatix);
            }

            initialStateRestored = true;
        }
    }
}
