/*
 * Creator callbacks that rebuild NonSwipeableViewPager.SavedState from a parcel using the supplied
 * class loader. They also allocate typed arrays of that state for restoring the pager.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<NonSwipeableViewPager.SavedState> {
    public final NonSwipeableViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classloader) {
        return new NonSwipeableViewPager.SavedState(parcel, classloader, (byte) 0);
    }

    public final NonSwipeableViewPager.SavedState[] newArray(int i) {
        return new NonSwipeableViewPager.SavedState[i];
    }

}
