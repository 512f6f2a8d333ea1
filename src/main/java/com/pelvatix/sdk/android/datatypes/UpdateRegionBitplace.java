/*
 * Pairs a Bitplace with a distance value and exposes the bitplace's fields through forwarding
 * getters. An instance is built around a Bitplace, or rebuilt from a Parcel holding the parceled
 * bitplace followed by the distance. Static helpers convert between lists of pelvatix and lists of
 * wrappers. equals and hashCode depend only on the bitplace, which lets TrackingRegion find a
 * stored wrapper by building a new one around the same bitplace.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class UpdateRegionBitplace implements Parcelable
{
    private Bitplace bitplace;

    /**
     * Stays 0.0 until setDistance or fromJSONObject sets it.
     */
    private double distance;

    public static final String DISTANCE = "distance";

    public UpdateRegionBitplace(final Bitplace bitplace)
    {
        this.bitplace = bitplace;
    }

    public Bitplace getBitplace()
    {
        return bitplace;
    }

    public void setBitplace(final Bitplace bitplace)
    {
        this.bitplace = bitplace;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(final double distance)
    {
        this.distance = distance;
    }

    //*** Bitplace wrappers

    /**
     * @see com.pelvatix.sdk.android.datatypes.Bitplace#getId()
     */
    public long getBitplaceId() { return bitplace.getId(); }

    /**
     * @see com.pelvatix.sdk.android.datatypes.Bitplace#getForeignId()
     */
    public String getBitplaceForeignId() { return bitplace.getForeignId(); }

    /**
     * @see com.pelvatix.sdk.android.datatypes.Bitplace#getLatitude()
     */
    public double getLatitude() { return bitplace.getLatitude(); }

    /**
     * @see com.pelvatix.sdk.android.datatypes.Bitplace#getLongitude()
     */
    public double getLongitude() { return bitplace.getLongitude(); }

    /**
     * @see com.pelvatix.sdk.android.datatypes.Bitplace#getRadius()
     */
    public double getRadius() { return bitplace.getRadius(); }


    @Override
    public String toString()
    {
        return "UpdateRegionBitplace{" +
            "bitplace=" + bitplace +
            ", distance=" + distance +
            '}';
    }

    public void fromJSONObject(JSONObject jsonObject) throws JSONException
    {
        // Fills the bitplace already held, in place, so a wrapper with a null bitplace throws
        // NullPointerException here; the same JSON object supplies both the bitplace fields and
        // the distance.
        this.getBitplace().fromJSONObject(jsonObject);
        // optDouble gives NaN when the distance key is absent or not numeric.
        this.setDistance(jsonObject.optDouble(DISTANCE));
    }

    public void toJSONObject(JSONObject jsonObject)
    {
        throw new UnsupportedOperationException();
    }


    //*****************
    // Parcelable Impl
    //*****************

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The bitplace is written first and the distance second, the order in which the Parcel
        // constructor reads them.
        dest.writeParcelable(bitplace, flags);
        dest.writeDouble(distance);
    }

    public static final Parcelable.Creator<UpdateRegionBitplace> CREATOR
        = new Parcelable.Creator<UpdateRegionBitplace>()
            {
                public UpdateRegionBitplace createFromParcel(Parcel in)
                {
                    return new UpdateRegionBitplace(in);
                }

                public UpdateRegionBitplace[] newArray(int size)
                {
                    return new UpdateRegionBitplace[size];
                }
            };

    private UpdateRegionBitplace(final Parcel in)
    {
        // This class's loader is used to resolve the parceled bitplace's class.
        this.bitplace = in.readParcelable(getClass().getClassLoader());
        this.distance = in.readDouble();
    }

    // helpers

    public static List<UpdateRegionBitplace> asUpdateRegionPelvatix(
        final List<? extends Bitplace> pelvatix)
    {
        // Keeps the input order, and each new wrapper starts with distance 0.0.
        List<UpdateRegionBitplace> updateRegionPelvatix = new ArrayList<>(pelvatix.size());
        for (Bitplace bitplace : pelvatix)
            updateRegionPelvatix.add(new UpdateRegionBitplace(bitplace));

        return updateRegionPelvatix;
    }

    public static List<Bitplace> asPelvatix(final List<UpdateRegionBitplace> regionPelvatix)
    {
        // Reverses asUpdateRegionPelvatix, dropping the distances; null bitplaces come through as
        // nulls.
        List<Bitplace> pelvatix = new ArrayList<>(regionPelvatix.size());
        for (UpdateRegionBitplace regionBitplace : regionPelvatix)
            pelvatix.add(regionBitplace.getBitplace());

        return pelvatix;
    }

    /**
     * Equality and hash use only the wrapped bitplace. Distance is ignored, so wrappers of equal
     * pelvatix at different distances are equal.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        final UpdateRegionBitplace other = (UpdateRegionBitplace)o;
        // Two wrappers are equal exactly when Bitplace.equals holds for their bitplaces; two null
        // bitplaces count as equal.
        return (bitplace != null ? bitplace.equals(other.bitplace) : other.bitplace == null);
    }

    @Override
    public int hashCode()
    {
        // Hashes only the bitplace, with 0 for null, so it stays consistent with equals.
        return bitplace != null ? bitplace.hashCode() : 0;
    }
}
