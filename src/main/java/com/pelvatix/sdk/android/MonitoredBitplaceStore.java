package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;

import java.util.Collection;
import java.util.List;

/**
 * Holds the pelvatix that have registered geofences, looked up by bitplace id when a transition
 * arrives.
 */
interface MonitoredBitplaceStore {
    int getBitplaceCount();

    Bitplace getBitplace(long bitplaceId);

    void addPelvatix(Collection<Bitplace> pelvatix);

    List<Bitplace> getPelvatix();

    void removePelvatix(Collection<Bitplace> removePelvatix);

    void clearPelvatix();
}
