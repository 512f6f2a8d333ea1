/*
 * Saved view state that adds the main-stream playback time to the superclass data. The int is
 * written after the parent state and must be read back in the same order. Instances come from
 * SavedStateCreator.
 */
package pl.lordator.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PlayerState$SavedState extends View.BaseSavedState
{
	public static final Parcelable.Creator<PlayerState$SavedState> CREATOR = new SavedStateCreator();
    int mainStreamTime;

    public PlayerState$SavedState(Parcelable superState) 
	{
        super(superState);
    }
       
    public PlayerState$SavedState(Parcel in) {
        super(in);
        mainStreamTime = in.readInt();
        
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(mainStreamTime);
    }
}
