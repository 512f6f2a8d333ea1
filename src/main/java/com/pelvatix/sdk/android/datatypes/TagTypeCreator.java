/*
 * Backs TagType.CREATOR by forwarding createFromParcel to the package-private TagType Parcel
 * constructor and newArray to a plain array allocation whose slots start null.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

final class TagTypeCreator implements Parcelable.Creator<TagType>
{
    @Override
    public TagType createFromParcel(final Parcel source)
    {
        return fromParcel(source);
    }

    @Override
    public TagType[] newArray(final int size)
    {
        return createArray(size);
    }

    public TagType fromParcel(Parcel source)
    {
        return new TagType(source);
    }

    public TagType[] createArray(int size)
    {
        return new TagType[size];
    }
}
