/*
 * Comparator built by Bitplace.getDistanceSortComparator. Each comparison creates two locations
 * from the places' coordinates and measures both from the fixed origin.
 */
package com.pelvatix.sdk.android.datatypes;

import android.location.Location;

import java.util.Comparator;

/**
 * Orders pelvatix by ascending distance from origin, measured to each center; radius is ignored.
 */
final class BitplaceDistanceComparator
    implements Comparator
{

    /**
     * Shared by every comparison and never changed after construction.
     */
    final Location origin;

    public final int compare(Object obj, Object obj1)
    {
        return compareDistances((Bitplace)obj, (Bitplace)obj1);
    }

    public final int compareDistances(Bitplace bitplace, Bitplace bitplace1)
    {
        Location location = new Location("");
        Location location1 = new Location("");
        location.setLatitude(bitplace.getLatitude());
        location.setLongitude(bitplace.getLongitude());
        double d = origin.distanceTo(location);
        location1.setLatitude(bitplace1.getLatitude());
        location1.setLongitude(bitplace1.getLongitude());
        double d1 = origin.distanceTo(location1);
        // Returns -1, 1 or 0 instead of subtracting, e.g. distances of 120 m and 80 m give 1, so
        // the second place sorts first. A NaN distance compares as equal to anything.
        return d < d1 ? -1 : d > d1 ? 1 : 0;
    }

    BitplaceDistanceComparator(Location location)
    {
        origin = location;
    }
}
