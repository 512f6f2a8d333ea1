/*
 * Immutable holder of one integer that travels as a Parcelable. writeToParcel writes only
 * maxChannelCount, and CREATOR reads it back with a single readInt.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer's settings for this user agent: how many channels a user may select (-1 when the
 * backend did not say).
 */
public class UAPreferenceSettings implements Parcelable
{
    private final int maxChannelCount;

    public UAPreferenceSettings(int maxChannelCount)
    {
        this.maxChannelCount = maxChannelCount;
    }

    public int getMaxChannelCount()
    {
        return maxChannelCount;
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel holds this one int. A field added later must be written here and read in
        // createFromParcel in the same order.
        dest.writeInt(maxChannelCount);
    }

    public static final Parcelable.Creator<UAPreferenceSettings> CREATOR = new Parcelable.Creator<UAPreferenceSettings>()
    {
        @Override
        public UAPreferenceSettings createFromParcel(Parcel in)
        {
            return new UAPreferenceSettings(in.readInt());
        }

        @Override
        public UAPreferenceSettings[] newArray(int size)
        {
            return new UAPreferenceSettings[size];
        }
    };
}
