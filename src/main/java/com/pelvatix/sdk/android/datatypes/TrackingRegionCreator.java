/*
 * Backs TrackingRegion.CREATOR: createFromParcel and newArray delegate to fromParcel and
 * createArray, and fromParcel can reach the protected Parcel constructor because both classes
 * share a package.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackingRegionCreator implements Parcelable.Creator<TrackingRegion>
{
    @Override
    public TrackingRegion createFromParcel(final Parcel source)
    {
        return fromParcel(source);
    }

    @Override
    public TrackingRegion[] newArray(final int size)
    {
        return createArray(size);
    }

    public TrackingRegion fromParcel(Parcel source)
    {
        return new TrackingRegion(source);
    }

    public TrackingRegion[] createArray(int size)
    {
        return new TrackingRegion[size];
    }
}
