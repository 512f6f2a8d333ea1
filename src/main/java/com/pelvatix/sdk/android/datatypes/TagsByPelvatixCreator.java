/*
 * Turns parceled data back into TagsByPelvatix objects for Android's Parcelable system.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs TagsByPelvatix.CREATOR. Both Creator methods delegate to fromParcel and createArray.
 */
final class TagsByPelvatixCreator implements Parcelable.Creator<TagsByPelvatix>
{
    @Override
    public TagsByPelvatix createFromParcel(final Parcel source)
    {
        return fromParcel(source);
    }

    @Override
    public TagsByPelvatix[] newArray(final int size)
    {
        return createArray(size);
    }

    public TagsByPelvatix fromParcel(Parcel source)
    {
        // The package-private constructor restores the whole bundle using TagsByPelvatix's class
        // loader.
        return new TagsByPelvatix(source);
    }

    public TagsByPelvatix[] createArray(int size)
    {
        return new TagsByPelvatix[size];
    }
}
