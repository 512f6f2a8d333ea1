/*
 * A place record that can be filled from JSON, written back to JSON, flattened to a Parcel and
 * compared by id. The record holds an id, text fields, a center, a radius, a status, a UTC offset,
 * an image id and tag ids. fromJSONObject accepts alternate keys for several fields through
 * findKey, while toJSONObject writes the first key of each list. Location helpers measure distance
 * to the center and check it against the radius, and also build comparators that order places by
 * that distance. Equality and hashing use only the id.
 */
package com.pelvatix.sdk.android.datatypes;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatix.sdk.android.LocationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bitplace  implements Parcelable {

	private long id;
	private String name = "";
	private String description = "";
	private String address = "";
	private String foreignId = "";
	private String userAgentContext = "";
	private double longitude;
	private double latitude;
	private double radius;
	private String url = "";
	private String status = "";
	/**
	 * Held in milliseconds. The constructor seeds it from the default time zone, and
	 * fromJSONObject replaces it with the "gmt" hours.
	 */
	private int utcOffset = 0;
	private long imageId;

	/**
	 * May be null when set directly or read from a Parcel; getTagIds turns null into an empty
	 * array.
	 */
	long[] tagIds;

	/**
	 * Not carried by JSON, the Parcel, equals or toString.
	 */
	private String retrievedDetailLevel;

	// accepted JSON keys, the first one is used when serializing
	private static final String[] nameKeys = new String[] { "bitplaceName", "name" };
	private static final String[] descriptionKeys = new String[] { "bitplaceDescription", "description" };
	private static final String[] addressKeys = new String[] { "bitplaceAddress", "address" };
	private static final String[] foreignIdKeys = new String[] { "bitplaceForeignId", "foreignId" };
	private static final String[] urlKeys = new String[] { "bitplaceUrl", "url" };
	private static final String[] imageIdKeys = new String[] { "bitplaceImageId", "imageId" };

	public static final String ID = "id";

	public long getId() {
		return id;
	}

	public Bitplace setId(long id) {
		this.id = id;
		return this;
	}

	public String getName() {
		return name;
	}

	public Bitplace setName(String name) {
		this.name = name;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Bitplace setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getAddress() {
		return this.address;
	}

	public Bitplace setAddress(String address) {
		this.address = address;
		return this;
	}

	public String getForeignId() {
		return foreignId;
	}

	public Bitplace setForeignId(String foreignId) {
		this.foreignId = foreignId;
		return this;
	}

	public String getUserAgentContext() {
		return userAgentContext;
	}

	public Bitplace setUserAgentContext(String userAgentContext) {
		this.userAgentContext = userAgentContext;
		return this;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public Bitplace setLongitude(double longitude) {
		this.longitude = longitude;
		return this;
	}

	public Bitplace setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}

	public double getRadius() {
		return radius;
	}

	public Bitplace setRadius(double radius) {
		this.radius = radius;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public Bitplace setUrl(String url) {
		this.url = url;
		return this;
	}

	public String getStatus() {
		return status;
	}

	public Bitplace setStatus(String status) {
		this.status = status;
		return this;
	}

	public int getUtcOffset() {
		return utcOffset;
	}

	/**
	 * Takes milliseconds and returns void, so unlike the other setters it cannot be chained.
	 */
	public void setUtcOffset(int utcOffsetMilliseconds) {
		this.utcOffset = utcOffsetMilliseconds;
	}

	public long getImageId() {
		return imageId;
	}

	public Bitplace setImageId(long imageId) {
		this.imageId = imageId;
		return this;
	}

	public long[] getTagIds() {
		// A non-null array is returned as the same instance, so changing its elements changes this
		// place's tags.
		return tagIds != null ? tagIds : new long[0];
	}

	public Bitplace setTagIds(long[] tagIds) {
		this.tagIds = tagIds;
		return this;
	}

	public boolean isLocationInside(Location loc) {
		// Uses strict less-than, so a location exactly one radius away counts as outside; if the
		// radius or the distance is NaN, the result is false.
		return distanceToCenter(loc) < radius;
	}

	public float distanceToCenter(Location loc) {
		// Location.distanceTo gives meters, so radius is effectively compared in meters.
		return loc.distanceTo(LocationUtils.makeLocation(latitude, longitude));
	}

	public String getRetrievedDetailLevel() {
		return retrievedDetailLevel;
	}

	public Bitplace setRetrievedDetailLevel(String retrievedDetailLevel) {
		this.retrievedDetailLevel = retrievedDetailLevel;
		return this;
	}

	//
	// Construction /
	// initialization
	//
	public Bitplace() {
		initUtcOffset();
	}

	private void initUtcOffset() {
		// getRawOffset leaves out daylight saving, e.g. a zone at UTC+1 gives 3600000 even in
		// summer.
		utcOffset = defaultTimeZone().getRawOffset();
	}

	private TimeZone defaultTimeZone() {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		return cal.getTimeZone();
	}

	//
	// Object :
	// toString
	//
	@Override
	public String toString() {
		// tagIds and retrievedDetailLevel are not included in the text.
		return String
				.format("Bitplace [id=%s, name=%s, description=%s, address=%s, foreignId=%s, userAgentContext=%s, longitude=%s, latitude=%s, radius=%s, url=%s, status=%s, utcOffset=%s, imageId=%s]",
						id, name, description, address, foreignId, userAgentContext, longitude, latitude, radius, url,
						status, utcOffset, imageId);
	}

	// #region parcelable code

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order is the Parcel format and must match readFromParcel line for line;
		// BeaconBitplace appends its fields after these.
		out.writeLong(id);
		out.writeString(name);
		out.writeString(description);
		out.writeString(this.address);
		out.writeString(foreignId);
		out.writeString(userAgentContext);
		out.writeDouble(longitude);
		out.writeDouble(latitude);
		out.writeDouble(radius);
		out.writeString(url);
		out.writeString(status);
		out.writeInt(utcOffset);
		// A null array is written as length -1, and createLongArray then reads it back as null.
		out.writeLongArray(tagIds);
		out.writeLong(imageId);

	}

	public static final Parcelable.Creator<Bitplace> CREATOR = new BitplaceCreator();

	/**
	 * Package-private; BitplaceCreator calls it.
	 */
	Bitplace(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Protected so that subclasses can read the base fields first and then their own fields from
	 * the same Parcel.
	 */
	protected void readFromParcel(Parcel in)
	{
		id = in.readLong();
		name = in.readString();
		description = in.readString();
		address = in.readString();
		foreignId = in.readString();
		userAgentContext = in.readString();
		longitude = in.readDouble();
		latitude = in.readDouble();
		radius = in.readDouble();
		url = in.readString();
		status = in.readString();
		utcOffset = in.readInt();
		tagIds = in.createLongArray();
		imageId = in.readLong();
		
	}

	// #endregion

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// The exact class must match, so a Bitplace and a BeaconBitplace with the same id are
		// never equal.
		if (o == null || getClass() != o.getClass())
			return false;

		Bitplace bitplace = (Bitplace) o;
		return id == bitplace.id;
	}

	@Override
	public int hashCode() {
		// Folds the high and low 32 bits together as Long.hashCode does, e.g. id 1 gives 1.
		return (int) (id ^ (id >>> 32));
	}

	// #region json serialization & deserialization

	public void fromJSONObject(JSONObject json) throws JSONException 
	{
		setId(json.optLong("id"));
		// When none of the listed keys is present, findKey returns a key that is absent, so
		// optString gives an empty string.
		setName(json.optString(findKey(nameKeys, json)));
		setDescription(json.optString(findKey(descriptionKeys, json)));
		setAddress(json.optString(findKey(addressKeys, json)));
		setForeignId(json.optString(findKey(foreignIdKeys, json)));
		setUserAgentContext(json.optString("bitplaceUserAgentContext"));
		// optDouble yields NaN for a missing value, so an absent latitude, longitude or radius
		// becomes NaN, not 0.
		setLatitude(json.optDouble("latitude"));
		setLongitude(json.optDouble("longitude"));
		setRadius(json.optDouble("radius"));
		setUrl(json.optString(findKey(urlKeys, json)));
		setStatus(json.optString("bitplaceStatus"));

		// gmt value (in hours)
		int gmt = json.optInt("gmt");
		// Converts hours to milliseconds, e.g. gmt 2 gives 7200000. A missing gmt gives 0 and
		// overrides the constructor's default. optInt truncates a fractional value, so 5.5 becomes
		// 5.
		setUtcOffset(gmt * 3600000);

		setImageId(json.optLong(findKey(imageIdKeys, json)));
		
		// Tags arrive as objects or as plain ids, and only their ids are kept.
		JSONArray tagIds = json.optJSONArray("tags");
		if (tagIds != null)
		{
			int tagIdsLength = tagIds.length();
			long[] ids = new long[tagIdsLength];
			
			for(int i = 0; i < tagIdsLength; i++)
			{
				JSONObject tagJson = tagIds.optJSONObject(i);
				// getLong throws JSONException for an element that is neither an object nor
				// convertible to a number.
				ids[i] = tagJson != null ? Tag.tagFromJSONObject(tagJson).getId() : tagIds.getLong(i);
			}
			
			setTagIds(ids);
		}
		else
			setTagIds(new long[0]);
		
	}

	/**
	 * Keys are tried in array order, so when a JSON object carries both "bitplaceName" and "name",
	 * the former wins.
	 */
	private String findKey(String[] possibleKeys, JSONObject json) {
		for (String key : possibleKeys) {
			if (json.has(key)) {
				return key;
			}
		}
		return "NO_KEY_MATCH";
	}

	public void toJSONObject(JSONObject json) throws JSONException {
		json.putOpt(nameKeys[0], getName());
		json.putOpt(descriptionKeys[0], getDescription());
		json.putOpt(addressKeys[0], getAddress());
		json.putOpt(foreignIdKeys[0], getForeignId());
		json.putOpt("bitplaceUserAgentContext", getUserAgentContext());
		// Latitude, longitude, radius and gmt are written as strings; optDouble and optInt in
		// fromJSONObject accept numeric strings, so they read back. Integer division truncates
		// gmt, e.g. 19800000 ms is written as "5".
		json.putOpt("latitude", String.valueOf(getLatitude()));
		json.putOpt("longitude", String.valueOf(getLongitude()));
		json.putOpt("radius", String.valueOf(getRadius()));
		json.putOpt(urlKeys[0], getUrl());
		json.putOpt("bitplaceStatus", getStatus());

		// gmt value (in hours)
		json.putOpt("gmt", String.valueOf(getUtcOffset() / 3600000));

		// Written under the first key, "bitplaceImageId", as a number.
		json.putOpt(imageIdKeys[0], getImageId());
		
		// A null or empty tag array writes no "tags" key; fromJSONObject turns that absence back
		// into an empty array.
		if (tagIds != null && tagIds.length > 0)
		{
			JSONArray t = new JSONArray();
			for (long s : tagIds)
				t.put(s);
			
			json.put("tags", t);
		}
	}

	public static Bitplace bitplaceFromJSONObject(JSONObject json)
			throws JSONException {
		Bitplace plc = new Bitplace();
		plc.fromJSONObject(json);
		return plc;
	}

	public static JSONArray serializeToJSONArray(Collection<Bitplace> pelvatix)
			throws JSONException {
		JSONArray r = new JSONArray();
		int i = 0;
		for (Bitplace p : pelvatix) {
			JSONObject o = new JSONObject();
			p.toJSONObject(o);

			// Indexes follow the collection's iteration order.
			r.put(i++, o);
		}
		return r;
	}

	/**
	 * Each element must be a JSON object, or getJSONObject throws part way through.
	 */
	public static List<Bitplace> geoPelvatixFromJSONArray(JSONArray array)
			throws JSONException {
		int length = array.length();
		List<Bitplace> result = new ArrayList<Bitplace>(length);
		for (int i = 0; i < length; i++) {
			Bitplace plc = new Bitplace();
			plc.fromJSONObject(array.getJSONObject(i));

			result.add(plc);
		}
		return result;
	}

	// #endregion

	public static Comparator<Bitplace> getDistanceSortComparator(final Location location)
	{
		return new BitplaceDistanceComparator(location);
	}
	
	public static Comparator<Bitplace> getDistanceSortComparator(double latitude, double longitude)
	{
		// The empty provider string only names the source; the comparator reads just latitude and
		// longitude.
		final Location loc = new Location("");
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		return getDistanceSortComparator(loc);
	}

}
