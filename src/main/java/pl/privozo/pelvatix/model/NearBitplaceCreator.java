/*
 * Parcelable creator for NearBitplace. It rebuilds instances through the byte-tagged constructor,
 * and newArray returns an all-null array of the requested length.
 */
package pl.privozo.pelvatix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NearBitplaceCreator implements Parcelable.Creator<NearBitplace> {
	  @Override
	  public NearBitplace createFromParcel(Parcel source) {
	    return new NearBitplace(source, (byte) 0);
	  }

	  @Override
	  public NearBitplace[] newArray(int size) {
	    return new NearBitplace[size];
	  }
	}
