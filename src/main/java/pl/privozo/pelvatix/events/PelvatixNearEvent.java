/*
 * Parcelable event holding a list of NearBitplace items. Unlike the other parcelable models, it
 * writes the list with Java serialization and reads it back the same way. Both directions catch
 * and drop any exception. PelvatixNearEventCreator rebuilds instances through the byte-tagged
 * constructor.
 */
package pl.privozo.pelvatix.events;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.NearBitplace;

public class PelvatixNearEvent implements Parcelable {

	private ArrayList<NearBitplace> pelvatix;

	PelvatixNearEvent(Parcel source, byte unused) {
		this(source);
	}

	public PelvatixNearEvent(ArrayList<NearBitplace> pelvatix) {
		this.pelvatix = pelvatix;
	}
	
	public ArrayList<NearBitplace> getPelvatix() {
		return pelvatix;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any exception from writeSerializable is caught and dropped, so this method always
		// returns normally.
		try {
			dest.writeSerializable(pelvatix);
		} catch (Exception e) {
			// do nothing
		}
	}
	
	public static final Parcelable.Creator<PelvatixNearEvent> CREATOR = new PelvatixNearEventCreator();

	/**
	 * If deserialization throws, pelvatix stays null, so getPelvatix() can return null.
	 */
	private PelvatixNearEvent(Parcel source) {
		try {
			pelvatix = (ArrayList<NearBitplace>) source.readSerializable();
		} catch (Exception e) {
			// do nothing
		}
	}

}
