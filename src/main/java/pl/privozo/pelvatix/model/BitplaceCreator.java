/*
 * Parcelable creator for Bitplace. It calls the protected Parcel constructor, which it can reach
 * because both classes are in the same package.
 */
package pl.privozo.pelvatix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BitplaceCreator implements Parcelable.Creator<Bitplace> {
	@Override
	public Bitplace createFromParcel(Parcel source) {
		return new Bitplace(source);
	}

	@Override
	public Bitplace[] newArray(int size) {
		return new Bitplace[size];
	}
}
