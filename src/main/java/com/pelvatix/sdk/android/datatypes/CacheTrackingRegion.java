package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A TrackingRegion that additionally carries a cache ID and the date
 * on which it was retrieved. <p>
 */
@SuppressWarnings("serial")
public class CacheTrackingRegion extends TrackingRegion
{
    /**
     * Fixed at construction. A region copied from a plain TrackingRegion gets 0.
     */
    private final long cacheId;
    private Date dateRetrieved;

    /**
     * Leaves dateRetrieved null.
     */
    public CacheTrackingRegion (List<UpdateRegionBitplace> geoPelvatix, List<UpdateRegionBitplace> beaconPelvatix,
        double latitude, double longitude, double radius, long cacheId)
    {
        super(geoPelvatix, beaconPelvatix, latitude, longitude, radius);
        this.cacheId = cacheId;
    }

    public CacheTrackingRegion (double latitude, double longitude, double radius, long cacheId, Date dateRetrieved)
    {
        // Starts with empty, growable lists so that addPelvatix can fill them.
        this(new ArrayList<UpdateRegionBitplace>(0),
                new ArrayList<UpdateRegionBitplace>(0),
                latitude,
                longitude,
                radius,
                cacheId);

        setDateRetrieved(dateRetrieved);
    }

    public CacheTrackingRegion (TrackingRegion trackingRegion)
    {
        // Takes the lists exactly as the getters return them. cacheId is 0 and dateRetrieved stays
        // null.
        this(trackingRegion.getGeoPelvatix(),
                trackingRegion.getBeaconPelvatix(),
                trackingRegion.getLatitude(),
                trackingRegion.getLongitude(),
                trackingRegion.getRadius(),
                0);
    }

    public Date getDateRetrieved()
    {
        return dateRetrieved;
    }

    public void setDateRetrieved(Date dateRetrieved)
    {
        this.dateRetrieved = dateRetrieved;
    }

    public long getCacheId() { return cacheId; }


    /**
     * Each Bitplace is wrapped and sorted by its runtime class: BeaconBitplace and its subclasses
     * go to the beacon list, and everything else goes to the geo list. The lists returned by the
     * getters must accept additions.
     */
    public void addPelvatix (Collection<Bitplace> pelvatix)
    {
        for (Bitplace oneBp : pelvatix)
        {
            UpdateRegionBitplace oneBithplace = new UpdateRegionBitplace(oneBp);

             // Add to the correct collection.
            Collection<UpdateRegionBitplace> collToBeAddedTo =
                BeaconBitplace.class.isAssignableFrom(oneBp.getClass())
                    ?   getBeaconPelvatix()
                    :   getGeoPelvatix();

            collToBeAddedTo.add(oneBithplace);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Superclass data comes first. The Parcel constructor calls super(in) before reading
        // cacheId and then the date, so these two writes must stay in this order.
        super.writeToParcel(dest, flags);

        // Additional field: cacheId.
        dest.writeLong(cacheId);

        // But also the dateRetrieved for the cache.
        dest.writeSerializable(dateRetrieved);
    }

    private CacheTrackingRegion(Parcel in)
    {
        // Wait for TrackingRegion to initialize (also to read geoPelvatix and Co) ...
        super(in);

        // The initialize additional fields.
        cacheId = in.readLong();
        // A null date written by writeSerializable reads back as null.
        dateRetrieved = (Date) in.readSerializable();
    }
    
    /**
     * Interface that must be implemented and provided as a public CREATOR field that generates instances of your Parcelable
     * class from a Parcel.
     */
    public static final Parcelable.Creator<CacheTrackingRegion> CREATOR = new CacheTrackingRegion.Creator<CacheTrackingRegion>() {
        public CacheTrackingRegion createFromParcel (Parcel in)
        { return new CacheTrackingRegion(in); }

        public CacheTrackingRegion[] newArray(int size)
        { return new CacheTrackingRegion[size]; }
    };
}
