/*
 * Wraps one Bitplace so it can be passed between Android components as a Parcelable. The Bitplace
 * is written as a nested parcelable and read back with Bitplace's class loader.
 * BitplaceDetailEventCreator rebuilds events through the package-private byte-tagged constructor.
 */
package pl.privozo.pelvatix.events;

import android.os.Parcel;
import android.os.Parcelable;

import pl.privozo.pelvatix.model.Bitplace;

public class BitplaceDetailEvent implements Parcelable {
	private final Bitplace bitplace;

	/**
	 * The unused byte only selects this overload, so the creator in this package can reach the
	 * private Parcel constructor.
	 */
	BitplaceDetailEvent(Parcel source, byte unused) {
		this(source);
	}
	
	public BitplaceDetailEvent(Bitplace bitplace) {
		this.bitplace = bitplace;
	} 
	
	public Bitplace getBitplace(){
		return bitplace;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(bitplace, 0);
	}
	
	  public static final Parcelable.Creator<BitplaceDetailEvent> CREATOR = new BitplaceDetailEventCreator();
	  
	  private BitplaceDetailEvent(Parcel source) {
	    bitplace = source.readParcelable(Bitplace.class.getClassLoader());
	  }

}
