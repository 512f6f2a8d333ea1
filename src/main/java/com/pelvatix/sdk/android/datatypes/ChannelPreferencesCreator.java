/*
 * Rebuilds ChannelPreferences objects from a Parcel for Android's Parcelable machinery;
 * createFromParcel and newArray just forward to fromParcel and createArray, so the package-private
 * Parcel constructor does all the reading.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelPreferencesCreator implements Parcelable.Creator<ChannelPreferences>
{
    @Override
    public ChannelPreferences createFromParcel(final Parcel source)
    {
        return fromParcel(source);
    }

    @Override
    public ChannelPreferences[] newArray(final int size)
    {
        return createArray(size);
    }

    public ChannelPreferences fromParcel(Parcel source)
    {
        return new ChannelPreferences(source);
    }

    public ChannelPreferences[] createArray(int size)
    {
        return new ChannelPreferences[size];
    }

}
