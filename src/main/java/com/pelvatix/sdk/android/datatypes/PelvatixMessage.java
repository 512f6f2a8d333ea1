package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PelvatixMessage implements Parcelable
{
    private static final Logger logger = DiagnosticsManager.getTextLogger(PelvatixMessage.class);

    /**
     * The JSON strings differ from the constant names; for example, Deleted is stored as "delete".
     */
    public enum MessageStatus
    {
        Unread("unread"), Read("read"), Deleted("delete");

        final static private Map<String, PelvatixMessage.MessageStatus> statusesByJsonValue =
            new HashMap<String, PelvatixMessage.MessageStatus>(
                PelvatixMessage.MessageStatus.values().length);

        /**
         * The map is filled in a static block because enum constants are constructed before the
         * enum's other static fields. The constructor could not register itself in the map.
         */
        static
        {
            for (PelvatixMessage.MessageStatus status : PelvatixMessage.MessageStatus.values())
            {
                statusesByJsonValue.put(status.getJsonValue(), status);
            }
        }

        final String jsonValue;

        MessageStatus(String jsonValue)
        {
            this.jsonValue = jsonValue;
        }

        public final String getJsonValue()
        {
            return jsonValue;
        }

        /**
         * Returns null for an unknown or null value.
         */
        public static MessageStatus fromJsonValue(String value)
        {
            return statusesByJsonValue.get(value);
        }
    }
    
    public enum MessageVisibility
    {
        Visible("VISIBLE"),
        Hidden("HIDDEN");
        
        private final static Map<String, PelvatixMessage.MessageVisibility> visibilitiesByJSONValue;
        static
        {
            Map<String, PelvatixMessage.MessageVisibility> res = new HashMap<String, MessageVisibility>(
                values().length
            );
            for (PelvatixMessage.MessageVisibility visibility : values())
            { res.put(visibility.getJsonValue(), visibility); }
            visibilitiesByJSONValue = res;
        }
        
        private final String jsonValue;
        
        MessageVisibility(String jsonValue)
        { this.jsonValue = jsonValue; }
        
        public final String getJsonValue()
        { return jsonValue; }
        
        /**
         * Returns null for values that match nothing; fromJSONObject turns that into Visible.
         */
        public static MessageVisibility fromJsonValue(String value)
        { return visibilitiesByJSONValue.get(value); }
    }
    
    
    /**
     * A bitplace ID paired with its distance, as read from the "closestPelvatix" array.
     */
    public static final class NearbyBitplaceId implements Parcelable
    {
        /** Id of the bitplace */
        private final long bitplaceId;
        
        /** Distance of the bitplace */
        private final double distance;
        
        public static final Parcelable.Creator<NearbyBitplaceId> CREATOR = new Parcelable.Creator<NearbyBitplaceId>()
        {
            @Override
            public final NearbyBitplaceId createFromParcel(Parcel source)
            { return readFromParcel(source); }
    
            @Override
            public final NearbyBitplaceId[] newArray(int size)
            { return newTypedArray(size); }
    
            public final NearbyBitplaceId readFromParcel(Parcel source)
            { return new NearbyBitplaceId(source); }
    
            public final NearbyBitplaceId[] newTypedArray(int size)
            { return new NearbyBitplaceId[size]; }
        };
        
        
        private NearbyBitplaceId(long bitplaceId, double distance)
        {
            this.bitplaceId = bitplaceId;
            this.distance = distance;
        }
        
        public final long getBitplaceId()
        { return bitplaceId; }
        
        public final double getDistance()
        { return distance; }

        /**
         * {@inheritDoc}
         */
        @Override
        public final int describeContents()
        { return 0; }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void writeToParcel(Parcel dest, int flags)
        {
            dest.writeLong(bitplaceId);
            dest.writeDouble(distance);
        }


        /**
         * Reconstructs instances of this class from a parcel.
         * 
         * @param source the parcel from which to read the data
         */
        NearbyBitplaceId(Parcel source)
        {
            bitplaceId = source.readLong();
            distance = source.readDouble();
        }
        
        
        //// LOADING
        
        /** Instantiates a NearbyBitplaceId by parsing it from its JSON representation.
         * 
         * @param json JSONObject from which to parse the object
         * @return an instance of NearbyBitplaceId containing the values parsed from the given json object
         * @throws JSONException if the object cannot be parsed from JSON
         */
        private static NearbyBitplaceId fromJson(JSONObject json)
            throws JSONException
        {
            // Both keys are required; a missing or non-numeric value throws JSONException.
            long id = json.getLong("id");
            double distance = json.getDouble("distance");
            return new NearbyBitplaceId(id, distance);
        }
        
        /** Instantiates a list of NearbyBitplaceId by parsing them from a JSON array.
         * 
         * @param json JSONArray from which to parse the objects
         * @return an List of NearbyBitplaceId containing the values parsed from the given json array
         * @throws JSONException if the array cannot be parsed from JSON
         */
        static List<NearbyBitplaceId> fromJsonArray(JSONArray json)
            throws JSONException
        {
            // One element that is not an object, or that lacks a required key, aborts the whole
            // array with a JSONException.
            int arrayLen = json.length();
            List<NearbyBitplaceId> res = new ArrayList<NearbyBitplaceId>(arrayLen);
            for (int i=0; i<arrayLen; ++i)
            { res.add(fromJson(json.getJSONObject(i))); }
            return res;
        }
    }
    
    
    private long id;
    private String foreignId;
    private double latitude;
    private double longitude;
    private Date creationDate;
    /**
     * Holds the raw server string, such as "unread"; MessageStatus.fromJsonValue maps it to a
     * constant.
     */
    private String status;
    private String type;
    private String content;
    private String title;
    private String body;
    private BitplaceEvent.EventType eventType;
    private MessageVisibility visibility;
    private Map<String, String> metadata;

    private long imageId;
    private long bitplaceId;
    /**
     * Filled as a set by fromJSONObject and by the Parcel constructor. It is null on an instance
     * made with the no-argument constructor.
     */
    private Collection<Long> associatedBitplaceIds;
    
    /** List of the nearby pelvatix <strong>IN CASE SOME WERE FOUND</strong>. */
    private List<NearbyBitplaceId> closestBitplaceIds;


    public PelvatixMessage()
    {
    }

    public long getId()
    {
        return id;
    }

    public String getForeignId()
    {
        return foreignId;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public String getStatus()
    {
        return status;
    }

    public String getType()
    {
        return type;
    }

    public String getContent()
    {
        return content;
    }
    
    public String getTitle()
    {
        return title;
    }

    public String getBody()
    {
        return body;
    }

    public BitplaceEvent.EventType getEventType()
    {
        return eventType;
    }
    
    public long getBitplaceId()
    {
        return bitplaceId;
    }

    public Collection<Long> getAssociatedBitplaceIds()
    {
        return associatedBitplaceIds;
    }
    
    
    public List<PelvatixMessage.NearbyBitplaceId> getClosestBitplaceIds()
    { return closestBitplaceIds; }

    public long getImageId()
    {
        return imageId;
    }
    
    /**
     * Sets the current value of the <code>id</code> property.
     *
     * @param id
     */
    public void setId(long id)
    {
        this.id = id;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }
    
    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public void setBody(String body)
    {
        this.body = body;
    }
    
    public void setEventType(BitplaceEvent.EventType eventType)
    {
        this.eventType = eventType;
    }

    
    /**
     * Sets the current value of the <code>foreignId</code> property.
     *
     * @param foreignId Foreign ID for this object
     */
    public void setForeignId(String foreignId)
    { this.foreignId = foreignId; }

    public void setBitplaceId(long bitplaceId)
    {
        this.bitplaceId = bitplaceId;
    }

    public void setImageId(long imageId)
    {
        this.imageId = imageId;
    }
    
    /**
     * Returns the visibility of this message.
     * 
     * @return
     *     the visibility of this message
     */
    public PelvatixMessage.MessageVisibility getVisibility()
    { return visibility; }
    
    
    /**
     * Sets the current value of the {@code visibility} property.
     * 
     * @param visibility
     *     The new visibility for this message
     */
    public void setVisibility(MessageVisibility visibility)
    { this.visibility = visibility; }
    
    /**
     * Returns the current value of the {@code metadata} property.
     *
     * @return
     *     the value of the {@code metadata} property
     */
    public Map<String, String> getMetadata()
    { return metadata; }
    
    /**
     * Sets the current value of the {@code metadata} property.
     *
     * @param metadata Metadata associated with this message.
     */
    public void setMetadata(Map<String, String> metadata)
    { this.metadata = metadata; }
    
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("PelvatixMessage{");
        sb.append("bitplaceId=").append(bitplaceId);
        sb.append(", id=").append(id);
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", creationDate=").append(creationDate);
        sb.append(", status='").append(status).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", body='").append(body).append('\'');
        sb.append(", foreignId='").append(foreignId).append('\'');
        sb.append(", eventType=").append(eventType);
        sb.append(", imageId=").append(imageId);
        sb.append(", visibility=").append(visibility);
        sb.append(", metadata=").append(metadata);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Fills this instance from its JSON representation.
     *
     * @param jsonMes JSONObject from which to parse the message
     * 
     * @throws JSONException if a metadata value cannot be read
     */
    public void fromJSONObject(JSONObject jsonMes)
        throws JSONException
    {
        // Parse the individual fields
        setId(jsonMes.optLong("messageId"));
        // Missing fields fall back to org.json's defaults: 0 for IDs, NaN for coordinates, and ""
        // for strings. The event type and the closest pelvatix keep their previous values when
        // they are absent or unusable. All other fields are always overwritten.
        setForeignId(jsonMes.optString("foreignId"));
        setLatitude(jsonMes.optDouble("latitude"));
        setLongitude(jsonMes.optDouble("longitude"));

        // A missing date becomes 0, the Unix epoch, never null.
        long creationTime = jsonMes.optLong("messageCreationDate");
        setCreationDate(new Date(creationTime));

        setStatus(jsonMes.optString("messageStatus"));
        setContent(jsonMes.optString("messageContent"));
        setType(jsonMes.optString("mesType"));
        setBody(jsonMes.optString("messageBody"));
        setTitle(jsonMes.optString("messageTitle"));
        setImageId(jsonMes.optLong("imageId"));
        setBitplaceId(jsonMes.optLong("bitplaceId"));
        
        JSONArray connectedBpIds = jsonMes.optJSONArray("connectedPelvatixIds");
        
        // The IDs are collected into a set so duplicates are dropped; the JSON array
        // has to be iterated by hand. Entries that are not Long, Integer or String are skipped.
        int arrLen = connectedBpIds == null ? 0 : connectedBpIds.length();
        Collection<Long> nextAssociatedIds = new HashSet<Long>(arrLen);
        for (int i=0; i<arrLen; ++i)
        {
            Long bid = null;
            // A JSON null arrives as JSONObject.NULL rather than null, so it matches none of the
            // branches and is skipped.
            Object opt = connectedBpIds.opt(i);
            if (opt != null)
            {
                if (opt instanceof Long)
                { bid = (Long)opt; }
                else if (opt instanceof Integer)
                { bid = ((Integer)opt).longValue(); }
                else if (opt instanceof String)
                { 
                    try
                    { bid = Long.valueOf((String)opt); }
                    catch(NumberFormatException ex)
                    { logger.error("Cannot parse " + opt + " as bitplace ID"); }
                }

                if (bid != null)
                { nextAssociatedIds.add(bid); }
            }
        }
        associatedBitplaceIds = nextAssociatedIds;
        
        // An absent key gives "", which valueOf rejects. In that case the error is logged and the
        // previous event type is kept.
        String evtTypeString = jsonMes.optString("messageEventType");
        try 
        { setEventType(BitplaceEvent.EventType.valueOf(evtTypeString)); }
        catch (IllegalArgumentException ex)
        {
            logger.error(
                    "Ignoring message event type. The event type returned by the server (" + 
                    evtTypeString + ") is not supported by this SDK version", ex
            );
        }
        
        // Absent or unknown values default to Visible.
        PelvatixMessage.MessageVisibility msgVisibility = MessageVisibility.fromJsonValue(jsonMes.optString("messageVisibility"));
        if (msgVisibility == null)
        { msgVisibility = PelvatixMessage.MessageVisibility.Visible; }
        setVisibility(msgVisibility);
        
        // After parsing, metadata is never null: an absent object gives an empty map.
        Map<String, String> nextMetadata = null;
        JSONObject mdJson = jsonMes.optJSONObject("messageMetadata");
        if (mdJson != null)
        {
            nextMetadata = new HashMap<String, String>(mdJson.length());
            Iterator<String> mdKeysIt = mdJson.keys();
            while (mdKeysIt.hasNext())
            {
                String iKey = mdKeysIt.next();
                // Values are stored in their string form; per the method's contract, a value that
                // cannot be read aborts parsing with JSONException.
                String iVal = mdJson.getString(iKey);
                nextMetadata.put(iKey, iVal);
            }
        }
        else
        { nextMetadata = new HashMap<String, String>(0); }
        setMetadata(nextMetadata);
        
        // An absent array leaves closestBitplaceIds as it was, which is null on a new instance.
        JSONArray closestPelvatixJson = jsonMes.optJSONArray("closestPelvatix");
        if (closestPelvatixJson != null)
        { closestBitplaceIds = PelvatixMessage.NearbyBitplaceId.fromJsonArray(closestPelvatixJson); }
    }

    
    /**
     * Renders this message as a JSONObject.
     * 
     * @param jsonMes
     *     JSONObject into which the message's fields shall be written
     *     
     * @throws UnsupportedOperationException
     */
    public void toJSONObject(JSONObject jsonMes)
    {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Parses an instance of this class from its JSON representation.
     *
     * @param jsonMes JSONObject from which to parse the message
     * @return the parsed message
     * @throws JSONException if a metadata value cannot be read
     */
    public static PelvatixMessage messageFromJSONObject(JSONObject jsonMes)
        throws JSONException
    {
        PelvatixMessage bpMsg = new PelvatixMessage();
        bpMsg.fromJSONObject(jsonMes);
        return bpMsg;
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
        // The Parcel constructor reads these values in exactly this order; any change here must be
        // mirrored there.
        dest.writeLong(id);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // creationDate and eventType go through Java serialization, so a null value survives the
        // round trip.
        dest.writeSerializable(creationDate);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeSerializable(eventType);
        dest.writeString(foreignId);
        dest.writeLong(imageId);
        dest.writeLong(bitplaceId);
        // Copied into a list because writeList takes a List; the reader turns it back into a set,
        // which drops nothing since the source was already a set.
        dest.writeList(associatedBitplaceIds == null ? null : new ArrayList<Long>(associatedBitplaceIds));

        dest.writeList(closestBitplaceIds);
    }

    /**
     * Reconstructs instances of this class from a parcel.
     * 
     * @param in the parcel from which to read the data
     */
    PelvatixMessage(Parcel in)
    {
        id = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        creationDate = (Date) in.readSerializable();
        status = in.readString();
        type = in.readString();
        content = in.readString();
        title = in.readString();
        body = in.readString();
        eventType = (BitplaceEvent.EventType) in.readSerializable();
        foreignId = in.readString();
        imageId = in.readLong();
        bitplaceId = in.readLong();
        
        List<Long> associatedBitplaceIdsList = new ArrayList<Long>();
        in.readList(associatedBitplaceIdsList, Long.class.getClassLoader());
        associatedBitplaceIds = new HashSet<Long>(associatedBitplaceIdsList.size());
        associatedBitplaceIds.addAll(associatedBitplaceIdsList);

        closestBitplaceIds = new ArrayList<NearbyBitplaceId>();
        // NearbyBitplaceId's loader lets readList find that class's CREATOR.
        in.readList(closestBitplaceIds, NearbyBitplaceId.class.getClassLoader());
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR field that generates instances of your Parcelable
     * class from a Parcel.
     */
    public static final Parcelable.Creator<PelvatixMessage> CREATOR = new Parcelable.Creator<PelvatixMessage>() {
        public PelvatixMessage createFromParcel (Parcel in)
        {
            return new PelvatixMessage(in);
        }
    
        
        public PelvatixMessage[] newArray (int size)
        {
            return new PelvatixMessage[size];
        }
    };
}
