/*
 * Parcelable creator behind Bitplace.CREATOR. It rebuilds a place through the package-private
 * Parcel constructor, and newArray returns a Bitplace array of the given length with every slot
 * null.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

final class BitplaceCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        return createBitplace(parcel);
    }

    public final Object[] newArray(int i)
    {
        return newBitplaceArray(i);
    }

    public final Bitplace createBitplace(Parcel parcel)
    {
        return new Bitplace(parcel);
    }

    public final Bitplace[] newBitplaceArray(int i)
    {
        return new Bitplace[i];
    }

    BitplaceCreator()
    {
    }
}
