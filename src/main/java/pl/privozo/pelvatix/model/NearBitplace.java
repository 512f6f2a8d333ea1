/*
 * Parcelable point with an address, two coordinates and a distance. The public constructor leaves
 * distance at 0.0 until setDistance is called. writeToParcel and the private Parcel constructor
 * must keep the same field order: one string followed by three doubles.
 */
package pl.privozo.pelvatix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NearBitplace implements Parcelable {
	double lattitude;
	double longitude;
	double distance;
	String address;

	/**
	 * The unused byte only selects this overload, so NearBitplaceCreator can reach the private
	 * Parcel constructor.
	 */
	NearBitplace(Parcel source, byte unused) {
		this(source);
	}

	public NearBitplace(String address, double lattitude, double longitude) {
		this.address = address;
		this.lattitude = lattitude;
		this.longitude = longitude;
	}
	
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public double getLattitude() {
		return lattitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Changing this order without changing the reader below would misread every field after the
	 * change.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address);
		dest.writeDouble(lattitude);
		dest.writeDouble(longitude);
		dest.writeDouble(distance);
	}

	public static final Parcelable.Creator<NearBitplace> CREATOR = new NearBitplaceCreator();

	private NearBitplace(Parcel source) {
		address = source.readString();
		lattitude = source.readDouble();
		longitude = source.readDouble();
		distance = source.readDouble();
	}
}
