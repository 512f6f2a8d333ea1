/*
 * Holds two message counts, total and unread, and carries them between components as a Parcelable.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The total number and number of unread messages that are in the Inbox.
 */
@SuppressWarnings("unused")
public class InboxMessageCount implements Parcelable
{
    private final int totalMessageCount;
    private final int unreadMessageCount;

    /**
     * Nothing ties unread to total here; any int values, including negative ones, are stored as
     * given.
     */
    public InboxMessageCount(final int totalMessageCount, final int unreadMessageCount)
    {
        this.totalMessageCount = totalMessageCount;
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getTotalMessageCount()
    {
        return totalMessageCount;
    }

    public int getUnreadMessageCount()
    {
        return unreadMessageCount;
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
        // Total is written first, then unread, and the Parcel constructor reads them back in that
        // same order.
        dest.writeInt(totalMessageCount);
        dest.writeInt(unreadMessageCount);
    }

    public static final Parcelable.Creator<InboxMessageCount> CREATOR = new InboxMessageCountCreator();

    /**
     * Reads follow the write order exactly; swapping these two lines would silently swap the total
     * and unread counts.
     */
    public InboxMessageCount(Parcel in)
    {
        totalMessageCount = in.readInt();
        unreadMessageCount = in.readInt();
    }
}
