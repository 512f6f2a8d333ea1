/*
 * Parcelable creator for BitplaceDetailEvent. It passes a dummy byte to pick the package-private
 * constructor, which forwards to the private one that reads the nested Bitplace.
 */
package pl.privozo.pelvatix.events;

import android.os.Parcel;
import android.os.Parcelable;

final class BitplaceDetailEventCreator implements Parcelable.Creator<BitplaceDetailEvent> {
	  @Override
	  public BitplaceDetailEvent createFromParcel(Parcel source) {
	    return new BitplaceDetailEvent(source, (byte) 0);
	  }

	  @Override
	  public BitplaceDetailEvent[] newArray(int size) {
	    return new BitplaceDetailEvent[size];
	  }
	}
