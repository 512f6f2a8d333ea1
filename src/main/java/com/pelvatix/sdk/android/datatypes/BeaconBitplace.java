/*
 * A place identified by beacon values (proximity UUID, major and minor) on top of every field of
 * Bitplace. Reading from JSON and from a Parcel always fills the base fields first and then the
 * three beacon fields. JSON output holds only the base fields.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconBitplace extends Bitplace
{
	private String proximityUUID;
	private Integer major;
	private Integer minor;
	public static final Parcelable.Creator<BeaconBitplace> CREATOR = new BeaconBitplaceCreator();
	public BeaconBitplace(){}

	public String getProximityUUID() {
		return proximityUUID;
	}

	public BeaconBitplace setProximityUUID(String proximityUUID) {
		this.proximityUUID = proximityUUID;
		return this;
	}

	public Integer getMajor() {
		return major;
	}

	public BeaconBitplace setMajor(Integer major) {
		this.major = major;
		return this;
	}

	public Integer getMinor() {
		return minor;
	}

	public BeaconBitplace setMinor(Integer minor) {
		this.minor = minor;
		return this;
	}
	
	@Override
	public String toString() {
		return super.toString();
		
	}
	
	public void fromJSONObject(JSONObject json) throws JSONException
	{
		super.fromJSONObject(json);
		
		// optString yields an empty string when "uuid" is absent, so the UUID is never left null
		// by this path.
		setProximityUUID(json.optString("uuid"));
		// optInt yields 0 for a missing or non-numeric value, so an absent major or minor becomes
		// 0, not null.
		setMajor(json.optInt("major"));
		setMinor(json.optInt("minor"));
	}
	
	/**
	 * Only the base fields are written; uuid, major and minor do not appear in the output.
	 */
	public void toJSONObject(JSONObject json) throws JSONException
	{
		super.toJSONObject(json);
	}
	
	/**
	 * Each array element must be a JSON object, or getJSONObject throws and no list is returned.
	 */
	public static List<BeaconBitplace> beaconPelvatixFromJSONArray(JSONArray array) throws JSONException
	{
		int length = array.length();
		List<BeaconBitplace> result = new ArrayList<BeaconBitplace>(length);
		for (int i = 0; i < length; i++) {
			BeaconBitplace plc = new BeaconBitplace();
			plc.fromJSONObject(array.getJSONObject(i));
			
			result.add(plc);
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		super.writeToParcel(dest, flags);
		
		dest.writeString(proximityUUID);
		// These writes follow the base fields and must keep the same order as the reads in
		// readFromParcel.
		dest.writeInt(major);
		dest.writeInt(minor);
	}
	
	/**
	 * Used by BeaconBitplaceCreator to rebuild an instance from a Parcel.
	 */
	BeaconBitplace(Parcel in)
	{
		readFromParcel(in);
	}
	
	protected void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
		
		proximityUUID = in.readString();
		major = in.readInt();
		minor = in.readInt();
	}
	
	

}
