/*
 * An event tied to a place, carrying its event type, the place id, foreign id and name, a tracking
 * mode, coordinates, an optional timestamp and string metadata. An event comes from a constructor,
 * from the Builder or from fromJSONObject, and it passes through Parcels with the Parcelable code.
 * The Parcel form drops metadata. JSON input sets neither the name nor the metadata. JSON output
 * writes each metadata entry as a top-level key.
 */
package com.pelvatix.sdk.android.datatypes;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BitplaceEvent implements Parcelable{

	private BitplaceEvent.EventType eventType;
	private long bitplaceId;
	private String foreignBitplaceId;
	private String trackingMode = "";
	private double latitude;
	private double longitude;
	private Date datetime;
	private String bitplaceName;
	
	/**
	 * An immutable empty map by default; only the Builder constructor replaces it.
	 */
	private Map<String, String> metadata = Collections.emptyMap(); 
	
	public BitplaceEvent(){}
	
	public BitplaceEvent(BitplaceEvent.EventType eventType){
		this.eventType = eventType;
	}
	
	/**
	 * b must be non-null; a null location leaves both coordinates at 0.
	 */
	public BitplaceEvent(BitplaceEvent.EventType eventType, Bitplace b, Location l){
		this.eventType = eventType;
		this.bitplaceId = b.getId();
		this.bitplaceName = b.getName();
		this.foreignBitplaceId = b.getForeignId();
		if (l!=null) {
			this.latitude = l.getLatitude();
			this.longitude = l.getLongitude();
		}
	}
	
	private BitplaceEvent(Parcel parcel)
	{
		// Reads mirror the write order in writeToParcel.
		eventType = (BitplaceEvent.EventType)parcel.readSerializable();
		bitplaceId = parcel.readLong();
		foreignBitplaceId = parcel.readString();
		trackingMode = parcel.readString();
		latitude = parcel.readDouble();
		longitude = parcel.readDouble();
		bitplaceName = parcel.readString();
		// Any negative value, including the -1 written for a missing date, leaves datetime null.
		long t = parcel.readLong();
		if (t>=0)
		{
			datetime = new Date(t);
		}
		
	}
	
	private BitplaceEvent(BitplaceEvent.Builder builder)
	{
		eventType = builder.eventType;
		bitplaceId = builder.bitplaceId;
		bitplaceName = builder.bitplaceName;
		foreignBitplaceId = builder.foreignBitplaceId;
		trackingMode = builder.trackingMode;
		latitude = builder.latitude;
		longitude = builder.longitude;
		
		// Null builder values keep the field defaults: no date and an empty metadata map.
		if (builder.datetime != null)
			datetime = builder.datetime;
		
		if (builder.metadata != null)
			metadata = builder.metadata;
	}
	
	public BitplaceEvent setDataFromBitplace(Bitplace b){
		this.bitplaceId = b.getId();
		this.bitplaceName = b.getName();
		this.foreignBitplaceId = b.getForeignId();
		return this;
	}
	
	public BitplaceEvent.EventType getEventType() {
		return eventType;
	}
	public BitplaceEvent setEventType(BitplaceEvent.EventType eventType) {
		this.eventType = eventType;
		return this;
	}
	public long getBitplaceId() {
		return bitplaceId;
	}
	public BitplaceEvent setBitplaceId(long bitplaceId) {
		this.bitplaceId = bitplaceId;
		return this;
	}
	public String getBitplaceName() {
		return bitplaceName;
	}
	public BitplaceEvent setBitplaceName(String bitplaceName) {
		this.bitplaceName = bitplaceName;
		return this;
	}
	public String getForeignBitplaceId() {
		return foreignBitplaceId;
	}
	public BitplaceEvent setForeignBitplaceId(String foreignBitplaceId) {
		this.foreignBitplaceId = foreignBitplaceId;
		return this;
	}
	
	public String getTrackingMode() {
		return trackingMode;
	}
	public BitplaceEvent setTrackingMode(String trackingMode) {
		this.trackingMode = trackingMode;
		return this;
	}
	public double getLatitude() {
		return latitude;
	}
	public BitplaceEvent setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}
	
	public void setDataFromLocation(Location l){
		this.latitude  = l.getLatitude();
		this.longitude = l.getLongitude();
	}
	public double getLongitude() {
		return longitude;
	}
	
	public Date getDatetime() {
		return datetime;
	}
	public BitplaceEvent setLongitude(double longitude) {
		this.longitude = longitude;
		return this;
	}
	
	public Map<String, String>getMetadata() {
		// Read-only view; the map given to the Builder is kept by reference, so later changes to
		// it still show through.
		return Collections.unmodifiableMap(metadata);
	}
	

	@Override
	public String toString() {
		return "BitplaceEvent{eventType=" + eventType + 
				" bitplaceName=" + bitplaceName+ "}";
	}
	
	// #region json serialization & deserialization
	
	public void fromJSONObject(JSONObject json)
	{
		// optDouble gives NaN for missing coordinates, optLong gives 0 for a missing id, and
		// optString gives an empty string for a missing string.
		latitude = json.optDouble("latitude");
		longitude = json.optDouble("longitude");
		trackingMode = json.optString("trackingMode");
		bitplaceId = json.optLong("id");
		foreignBitplaceId = json.optString("foreignBitplaceID");
		
		// The value is in seconds, e.g. "1500" becomes a date 1500000 ms after the epoch. Zero,
		// negative or unparsable values give null. An absent key leaves datetime as it was.
		String utcTS = json.optString("utc_timestamp_seconds");
		if (utcTS.length() > 0)
		{			
			try {
				
				long arg = Long.parseLong(utcTS);
				
				datetime = arg > 0 ? new Date(TimeUnit.SECONDS.toMillis(arg)) : null;
				
			} catch (NumberFormatException ignored) {
				datetime = null;
			}
			
		}
		
		try{
			// valueOf is case-sensitive and throws for an unknown or empty name; that case is
			// caught and sets eventType to null.
			eventType = BitplaceEvent.EventType.valueOf(BitplaceEvent.EventType.class, json
					.optString("eventType"));
		}catch(Exception e){
			eventType = null;
		}
	}
	
	public void toJSONObject(JSONObject json)
			throws JSONException {
		// Requires a non-null event type, since name() is called on it.
		json.putOpt("eventType",  getEventType().name());
		json.putOpt("id", String.valueOf(getBitplaceId()));
		json.putOpt("trackingMode", getTrackingMode());
		json.putOpt("latitude", String.valueOf(getLatitude()));
		json.putOpt("longitude", String.valueOf(getLongitude()));
		
		// Milliseconds are cut down to whole seconds, e.g. 1500999 becomes "1500".
		if (getDatetime() != null)
			json.putOpt("utc_timestamp_seconds", 
					String.valueOf(TimeUnit.MILLISECONDS.toSeconds(getDatetime().getTime())));
		
		String foreign = getForeignBitplaceId();
		// A null foreignBitplaceId and the literal "null" string are both skipped.
		if (foreign != null && !foreign.equals("null")) {
			json.putOpt("foreignBitplaceID", foreign);
		}
		// Metadata goes last, so a key such as "id" overwrites the value written above.
		for (String key : metadata.keySet()) {
			json.putOpt(key, metadata.get(key));
		}
	}
	
	
	// #endregion

	
	// #region Parcelable code
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		// This order is the Parcel format and must match the Parcel constructor; a missing
		// datetime is written as -1.
		out.writeSerializable(eventType);
		out.writeLong(bitplaceId);
		out.writeString(foreignBitplaceId);
		out.writeString(trackingMode);
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		out.writeString(bitplaceName);
		out.writeLong(datetime == null ? -1 : datetime.getTime());
	}
	
	public static final Parcelable.Creator<BitplaceEvent> CREATOR = new Parcelable.Creator<BitplaceEvent>()
	{
		public BitplaceEvent createFromParcel(Parcel in)
		{
			return new BitplaceEvent(in);
		}

		public BitplaceEvent[] newArray(int size)
		{
			return new BitplaceEvent[size];
		}
	};
	
	
	public enum EventType
	{
		BitplaceIN, BitplaceOUT, Stay, UpdateRegion, Broadcast, LocalBroadcast;

	}

	/**
	 * Builds an event; fields that are not set keep the defaults of the event (no datetime, no
	 * metadata).
	 */
	public static class Builder
	{
		private BitplaceEvent.EventType eventType;
		private long bitplaceId;
		private String bitplaceName;
		private String foreignBitplaceId;
		/**
		 * Starts empty rather than null, matching the event's own default.
		 */
		private String trackingMode = "";
		private double latitude;
		private double longitude;
		private Date datetime;
		private Map<String, String> metadata;

		public Builder setEventType(BitplaceEvent.EventType eventType) {
			this.eventType = eventType;
			return this;
		}

		public Builder setBitplaceId(long bitplaceId) {
			this.bitplaceId = bitplaceId;
			return this;
		}

		public Builder setForeignBitplaceId(String foreignBitplaceId) {
			this.foreignBitplaceId = foreignBitplaceId;
			return this;
		}

		public Builder setTrackingMode(String trackingMode) {
			this.trackingMode = trackingMode;
			return this;
		}

		public Builder setLatitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder setLongitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder setDatetime(Date datetime) {
			this.datetime = datetime;
			return this;
		}

		/**
		 * e.g. 60 gives 60000 ms. Unlike fromJSONObject, zero or negative seconds still produce a
		 * Date.
		 */
		public Builder setDatetimeTimestampSeconds(long seconds) {
			this.datetime = new Date(TimeUnit.SECONDS.toMillis(seconds));
			return this;
		}

		public Builder setDataFromBitplace(Bitplace b) {
			this.bitplaceId = b.getId();
			this.bitplaceName = b.getName();
			this.foreignBitplaceId = b.getForeignId();
			return this;
		}

		/**
		 * A null location (a beacon event has none) leaves the coordinates unset.
		 */
		public Builder setDataFromLocation(Location l) {
			if (l != null) {
				this.latitude = l.getLatitude();
				this.longitude = l.getLongitude();
			}
			return this;
		}

		/**
		 * The map is kept by reference, not copied.
		 */
		public Builder setMetadata(Map<String, String> metadata) {
			this.metadata = metadata;
			return this;
		}

		public BitplaceEvent build() {
			return new BitplaceEvent(this);
		}
	}
}
