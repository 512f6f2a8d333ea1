/*
 * Describes a circle, a center plus a radius in meters, together with the geo and beacon pelvatix
 * that belong to it, and tests whether a Location lies inside. Both lists are copied at
 * construction. The trimming methods build a smaller region that keeps a prefix of the geo list,
 * the same beacons and the same center, with the radius reaching out to the last geo bitplace
 * kept. They return this when nothing would be trimmed.
 */
package com.pelvatix.sdk.android.datatypes;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatix.sdk.android.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A region for background tracking, including Geo and Beacon Pelvatix.
 */
public class TrackingRegion implements Parcelable
{
    private final List<UpdateRegionBitplace> geoPelvatix = new ArrayList<>();
    private final List<UpdateRegionBitplace> beaconPelvatix = new ArrayList<>();
    private final double latitude;
    private final double longitude;
    private final double radius;

    public TrackingRegion(final List<UpdateRegionBitplace> geoPelvatix,
                          final List<UpdateRegionBitplace> beaconPelvatix,
                          final double latitude, final double longitude, final double radius)
    {
        // addAll copies the contents, so later changes to the caller's lists do not reach this
        // region; a null list throws NullPointerException.
        this.geoPelvatix.addAll(geoPelvatix);
        this.beaconPelvatix.addAll(beaconPelvatix);
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public boolean isLocationInside(final Location location)
    {
        return isWithinRadius(location, radius);
    }


    /**
     * Example: with a 500 m radius the limit is 450 m, so a point 460 m away is inside but not
     * safely within.
     */
    public boolean isLocationSafelyWithinBoundaries(final Location location)
    {
        // buffer zone of (1-.9)*100 = 10%
        return isWithinRadius(location, radius * 0.9);
    }

    private boolean isWithinRadius(final Location location, final double radius)
    {
        if (location == null)
            return false;

        // The test is strict, so a point exactly on the boundary counts as outside.
        final Location regionCenter = LocationUtils.makeLocation(latitude, longitude);
        return (location.distanceTo(regionCenter) < radius);
    }

    /**
     * The live internal list is returned, not a copy; changes made through it alter this region.
     */
    public List<UpdateRegionBitplace> getGeoPelvatix()
    {
        return geoPelvatix;
    }

    public List<UpdateRegionBitplace> getBeaconPelvatix()
    {
        return beaconPelvatix;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public double getRadius()
    {
        return radius;
    }


    //********************************
    // Parcelable Impl

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor: geo list, beacon list, latitude,
        // longitude, radius.
        dest.writeList(geoPelvatix);
        dest.writeList(beaconPelvatix);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(radius);
    }

    public static final Parcelable.Creator<TrackingRegion> CREATOR = new TrackingRegionCreator();

    protected TrackingRegion(final Parcel in)
    {
        geoPelvatix.addAll(in.readArrayList(UpdateRegionBitplace.class.getClassLoader()));
        beaconPelvatix.addAll(in.readArrayList(UpdateRegionBitplace.class.getClassLoader()));
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readDouble();
    }


    public TrackingRegion subRegionTrimmedToGeoBitplace(final Bitplace bitplace)
    {
        if (bitplace != null)
        {
            // indexOf relies on UpdateRegionBitplace.equals, which compares only bitplaces, so a
            // fresh wrapper finds the stored entry; a null or unlisted bitplace leaves this region
            // unchanged.
            int indexOf = geoPelvatix.indexOf(new UpdateRegionBitplace(bitplace));

            // A match at index 3 keeps geo indices 0 to 3: the bitplace is the last one kept.
            if (indexOf != -1)
                return subRegionTrimmedToCountOfGeoPelvatix(indexOf + 1);
        }

        return this;
    }

    /**
     * Returns this when count is at least the geo list size. A count of 0 or less gives no geo
     * pelvatix with the same beacons and center. Otherwise the radius shrinks to the distance
     * from the center to the last geo bitplace kept.
     */
    public TrackingRegion subRegionTrimmedToCountOfGeoPelvatix(final int count)
    {
        if (geoPelvatix.size() <= count)
        {
            return this;
        }
        else if (geoPelvatix.size() == 0 || count <= 0)
        {
            return new TrackingRegion(
                    Collections.<UpdateRegionBitplace>emptyList(),
                    this.beaconPelvatix,
                    this.latitude,
                    this.longitude,
                    // default radius of 200 m
                    200);
        }

        // subList is a view of this region's list, but the constructor copies it, so the new
        // region does not share storage with this one.
        List<UpdateRegionBitplace> updatedRegionPelvatix = geoPelvatix.subList(0, count);
        Bitplace lastBitplace =
            updatedRegionPelvatix.get(updatedRegionPelvatix.size() - 1).getBitplace();

        Location lastGeoBitplace = new Location("");
        lastGeoBitplace.setLatitude(lastBitplace.getLatitude());
        lastGeoBitplace.setLongitude(lastBitplace.getLongitude());

        Location regionCenter = new Location("");
        regionCenter.setLatitude(latitude);
        regionCenter.setLongitude(longitude);

        // Example: keeping 2 of 5 geo pelvatix, where the second lies 320 m from the center, gives
        // a radius of 320 m; that bitplace then sits exactly on the edge, and isLocationInside
        // treats it as outside.
        double distance = regionCenter.distanceTo(lastGeoBitplace);

        return new TrackingRegion(
                updatedRegionPelvatix,
                this.beaconPelvatix,
                this.latitude,
                this.longitude,
                distance);
    }


}
