/*
 * Parcelable creator behind BeaconBitplace.CREATOR. createFromParcel rebuilds an instance through
 * the package-private Parcel constructor. newArray allocates a BeaconBitplace array of the
 * requested length, with every slot null.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

final class BeaconBitplaceCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        return createBeaconBitplace(parcel);
    }

    public final Object[] newArray(int i)
    {
        return newBeaconBitplaceArray(i);
    }

    public final BeaconBitplace createBeaconBitplace(Parcel parcel)
    {
        return new BeaconBitplace(parcel);
    }

    public final BeaconBitplace[] newBeaconBitplaceArray(int i)
    {
        return new BeaconBitplace[i];
    }

    BeaconBitplaceCreator()
    {
    }
}
