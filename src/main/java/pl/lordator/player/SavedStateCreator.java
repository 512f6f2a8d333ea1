/*
 * Parcelable creator that rebuilds PlayerState$SavedState from a parcel and allocates typed
 * arrays; used as that class's CREATOR.
 */
package pl.lordator.player;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator 	
{
	@Override
	public final Object createFromParcel(Parcel in) 
	{
		return new PlayerState$SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) 
	{
		return new PlayerState$SavedState[size];
	}
}
