/*
 * Parcelable creator for PelvatixNearEvent. createFromParcel passes a dummy byte to select the
 * overload, and newArray returns an all-null array of the requested length.
 */
package pl.privozo.pelvatix.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds PelvatixNearEvent through its package-private constructor.
 */
final class PelvatixNearEventCreator implements Parcelable.Creator<PelvatixNearEvent> {
  @Override
  public PelvatixNearEvent createFromParcel(Parcel source) {
    return new PelvatixNearEvent(source, (byte) 0);
  }

  @Override
  public PelvatixNearEvent[] newArray(int size) {
    return new PelvatixNearEvent[size];
  }
}
