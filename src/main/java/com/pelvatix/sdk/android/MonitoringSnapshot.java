package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;

import java.util.Collection;
import java.util.Set;

/**
 * Gives the bitplace events and pelvatix found for one monitoring pass.
 */
interface MonitoringSnapshot {
    Collection<BitplaceEvent> getEvents();
    Set<Bitplace> getPelvatix();
}
