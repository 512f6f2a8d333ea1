/*
 * Parcelable creator for Category. createFromParcel passes a dummy byte to pick the
 * package-private constructor, which forwards to the private Parcel one.
 */
package pl.privozo.pelvatix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryCreator implements Parcelable.Creator<Category> {
  @Override
  public Category createFromParcel(Parcel source) {
    return new Category(source, (byte) 0);
  }

  @Override
  public Category[] newArray(int size) {
    return new Category[size];
  }
}
