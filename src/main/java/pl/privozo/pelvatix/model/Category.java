/*
 * Parcelable category with an id, key, display name and checked state. Equality and hash depend
 * only on the id, and a Category also compares equal to an SDK Tag with the same id. The
 * byte-tagged constructor lets CategoryCreator reach the private Parcel constructor, which reads
 * fields in the order writeToParcel writes them.
 */
package pl.privozo.pelvatix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatix.sdk.android.datatypes.Tag;

public class Category implements Parcelable {

	String name = "";
	private final long id;
	private final String key;
	/**
	 * Starts false under the public constructor; only setChecked and parcelling change it.
	 */
	private boolean checked = false;

	Category(Parcel source, byte unused) {
		this(source);
	}

	public Category(long id, String name, String key) {
		this.id = id;
		this.name = name;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public long getId() {
		return id;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// This test runs before the null and class checks, so a Tag with an equal id returns true
		// even though it is a different class.
		if (o instanceof Tag)
			return ((Tag) o).getId() == getId();
		if ((o == null) || (getClass() != o.getClass()))
			return false;

		Category category = (Category) o;

		if (id != category.id)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(key);
		dest.writeString(name);
		dest.writeByte((byte) (checked ? 1 : 0));
	}

	public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();

	private Category(Parcel source) {
		id = source.readLong();
		key = source.readString();
		name = source.readString();
		checked = source.readByte() != 0;
	}
}
