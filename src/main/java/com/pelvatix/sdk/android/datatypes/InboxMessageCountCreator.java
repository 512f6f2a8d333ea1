/*
 * Serves as InboxMessageCount.CREATOR: createFromParcel and newArray forward to fromParcel and
 * createArray, which call the public Parcel constructor or allocate an array of the requested size
 * with every slot null.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

final class InboxMessageCountCreator implements Parcelable.Creator<InboxMessageCount>
{
    @Override
    public InboxMessageCount createFromParcel(final Parcel source)
    {
        return fromParcel(source);
    }

    @Override
    public InboxMessageCount[] newArray(final int size)
    {
        return createArray(size);
    }

    public InboxMessageCount fromParcel(Parcel source)
    {
        return new InboxMessageCount(source);
    }

    public InboxMessageCount[] createArray(int size)
    {
        return new InboxMessageCount[size];
    }
}
