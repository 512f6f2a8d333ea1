/*
 * Immutable carrier for a push message's ID and foreign ID, the ID and foreign ID of its bitplace,
 * and its content, parcelable so it can pass between Android components. Identity rests on the
 * message ID alone: equals and hashCode ignore the other four fields, so two objects with the same
 * messageId but different content are equal and collapse into one entry in a set or map. Fields
 * are package-private, so same-package code can read them without the getters.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class PelvatixPushMessage implements Parcelable
{
    final String bitplaceForeignId;
    final long bitplaceId;
    final String messageForeignId;
    final long messageId;
    final String content;

    public PelvatixPushMessage (long messageId, String messageForeignId, long bitplaceId, String bitplaceForeignId, String content)
    {
        this.bitplaceForeignId = bitplaceForeignId;
        this.bitplaceId = bitplaceId;
        this.messageForeignId = messageForeignId;
        this.messageId = messageId;
        this.content = content;
    }

    public String getBitplaceForeignId()
    {
        return bitplaceForeignId;
    }

    public long getBitplaceId()
    {
        return bitplaceId;
    }

    public String getMessageForeignId()
    {
        return messageForeignId;
    }

    public long getMessageId()
    {
        return messageId;
    }
    
    public String getContent()
    {
    	return content;
    }

    @Override
    public boolean equals (Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PelvatixPushMessage that = (PelvatixPushMessage) o;

        // Only messageId decides equality; foreign IDs, bitplace ID and content are deliberately
        // not compared.
        if (messageId != that.messageId) return false;

        return true;
    }

    @Override
    public int hashCode ()
    {
        // Folds the high 32 bits into the low 32 to stay consistent with equals; e.g. messageId
        // 2^32 + 5 has high word 1 and low word 5, giving 5 ^ 1 = 4.
        return (int) (messageId ^ (messageId >>> 32));
    }

    @Override
    public String toString ()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("PelvatixPushMessage");
        sb.append("{bitplaceForeignId='").append(bitplaceForeignId).append('\'');
        sb.append(", messageId=").append(messageId);
        sb.append(", messageForeignId='").append(messageForeignId).append('\'');
        sb.append(", bitplaceId=").append(bitplaceId);
        sb.append(", content='").append(content).append('\'');
        sb.append('}');
        return sb.toString();
    }

    // ----------------------------------------------------------
    // PARCELABLE INTERFACE
    // ----------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel order (messageId, messageForeignId, bitplaceId, bitplaceForeignId, content)
        // differs from the public constructor's argument order and must match the reads in the
        // Parcel constructor exactly.
        dest.writeLong (messageId);
        dest.writeString (messageForeignId);
        dest.writeLong (bitplaceId);
        dest.writeString (bitplaceForeignId);
        dest.writeString (content);
    }

    /**
     * Reconstructs instances of this class from a parcel.
     *
     * @param in the parcel from which to read the data
     */
    PelvatixPushMessage (Parcel in)
    {
        // Reads mirror writeToParcel field for field; reordering either side would shift values
        // into the wrong fields.
        messageId = in.readLong();
        messageForeignId = in.readString();
        bitplaceId = in.readLong();
        bitplaceForeignId = in.readString();
        content = in.readString();
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR field that generates instances of your Parcelable
     * class from a Parcel.
     */
    public static final Parcelable.Creator<PelvatixPushMessage> CREATOR = new Parcelable.Creator<PelvatixPushMessage>() {
        public PelvatixPushMessage createFromParcel (Parcel in)
        {
            return new PelvatixPushMessage(in);
        }


        public PelvatixPushMessage[] newArray (int size)
        {
            return new PelvatixPushMessage[size];
        }
    };
}
