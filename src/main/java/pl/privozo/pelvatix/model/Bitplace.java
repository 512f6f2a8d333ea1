/*
 * Models one Bitplace message with location, text, status, categories and linked ids. The public
 * constructor derives the numeric type from the type string and body through parseType, and
 * derives the read flag from the status. Equality and hashing depend only on messageId.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order, and
 * BitplaceCreator uses that constructor to rebuild instances.
 */
package pl.privozo.pelvatix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Bitplace implements Parcelable {

	/**
	 * updateReadFlag keeps this in step with status; it is true only when status equals READ,
	 * ignoring case, and false for null.
	 */
	private boolean read;
	private final double longitude;
	private final double latitude;
	private long messageId;
	private ArrayList<Category> categories;
	private ArrayList<Long> associatedPelvatix;
	private String address;

	private final long bitplaceId;
	private Date creationDate;
	private String status;
	private String title;
	private String body;
	private String content;
	private final long imageId;
	/**
	 * The public constructor sets this to -1, and it stays -1 until setDistance is called; the
	 * Parcel constructor restores whatever value was written.
	 */
	private double distance;
	private final int type;
	/**
	 * No method here assigns it; its value is only carried through parcelling.
	 */
	String tag;

	public Bitplace(long messageId, long bitplaceId, String title, long imageId, String body, String type,
			String content, Date creationDate, double latitude, double longitude, String status) {

		this.messageId = messageId;
		this.bitplaceId = bitplaceId;
		this.title = title;
		this.imageId = imageId;
		this.body = body;
		this.content = content;
		this.creationDate = creationDate;
		this.longitude = longitude;
		this.latitude = latitude;
		this.status = status;
		distance = -1;
		this.type = parseType(title, body, content, type);

		updateReadFlag(status);
	}
	
	/**
	 * PROMOTION always gives TYPE_LINK. OFFER and ANNOUNCEMENT give TYPE_LINK when the body
	 * contains openurl and TYPE_STANDARD otherwise. Any other string gives TYPE_LINK or TYPE_OTHER
	 * by the same body test. For example, OFFER with body "tap openurl" yields 2. type must be
	 * non-null, and body must be non-null unless type is PROMOTION, because a switch on null or a
	 * contains call on null throws NullPointerException.
	 */
	public static int parseType(String title, String body, String content, String type) {
		int bitplaceType = BitplaceType2.TYPE_OTHER;

    switch(type) {
      case "OFFER":
        bitplaceType = body.contains("openurl") ?
            BitplaceType2.TYPE_LINK :
            BitplaceType2.TYPE_STANDARD;
        break;
      case "PROMOTION":
        bitplaceType = BitplaceType2.TYPE_LINK;
        break;
      case "ANNOUNCEMENT":
        bitplaceType = body.contains("openurl") ?
            BitplaceType2.TYPE_LINK :
            BitplaceType2.TYPE_STANDARD;
        break;
      default:
        bitplaceType = body.contains("openurl") ?
            BitplaceType2.TYPE_LINK :
            BitplaceType2.TYPE_OTHER;
        break;

    }
		
    return bitplaceType;
	}

	private void updateReadFlag(String status) {
		if ((status != null) && status.equalsIgnoreCase("READ")) {
			read = true;
		} else {
			read = false;
		}
	}

	public String getAddress() {
		return address;
	}

	public ArrayList<Category> getCategories() {
		return categories;
	}

	public double getDistance() {
		return distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public long getImageId() {
		return imageId;
	}

	public String getStatus() {
		return status;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getContent() {
		return content;
	}

	public long getBitplaceId() {
		return bitplaceId;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Copies the collection into a new ArrayList, so later changes to the argument do not reach
	 * this object; a null argument throws NullPointerException.
	 */
	public void setAssociatedPelvatix(Collection<Long> associatedPelvatix) {
		this.associatedPelvatix = new ArrayList<Long>(associatedPelvatix);
	}

	/**
	 * Returns the internal list itself, or null if neither the setter nor the Parcel constructor
	 * has filled it.
	 */
	public Collection<Long> getAssociatedPelvatix() {
		return associatedPelvatix;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Updates status and the read flag together, so isRead and getStatus stay consistent.
	 */
	public void setRead() {
		status = "READ";
		updateReadFlag(status);
	}

	public boolean isRead() {
		return read;
	}

	public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (getClass() != o.getClass()))
			return false;

		Bitplace bitplace = (Bitplace) o;

		if (messageId != bitplace.messageId)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit messageId into an int by XORing its two halves, which keeps it
		// consistent with equals. For messageId 4294967298 (2^32 + 2), 4294967298 ^ 1 =
		// 4294967299, and its low 32 bits give 3.
		return (int) (messageId ^ (messageId >>> 32));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here is the wire format. The Parcel constructor must read the same types
		// in the same order, or every later field is misread.
		dest.writeByte((byte) (read ? 1 : 0));
		dest.writeString(body);
		dest.writeLong(messageId);
		dest.writeString(title);
		dest.writeLong(bitplaceId);
		dest.writeString(content);
		dest.writeDouble(longitude);
		dest.writeString(status);
		dest.writeLong(imageId);
		// A null date is written as -1, and the reader turns -1 back into null.
		dest.writeLong(creationDate != null ? creationDate.getTime() : -1);
		dest.writeDouble(latitude);
		dest.writeString(address);
		dest.writeString(tag);
		dest.writeDouble(distance);
		dest.writeTypedList(categories);
		dest.writeList(associatedPelvatix);
		// Stores the type as a zero-based index. For example, TYPE_LINK (2) is written as 1, and
		// the reader looks up BitplaceType2.values()[1], which gives 2 again.
		dest.writeInt(type - 1);
	}

	public static final Parcelable.Creator<Bitplace> CREATOR = new BitplaceCreator();

	protected Bitplace(Parcel in) {
		read = in.readByte() != 0;
		body = in.readString();
		messageId = in.readLong();
		title = in.readString();
		bitplaceId = in.readLong();
		content = in.readString();
		longitude = in.readDouble();
		status = in.readString();
		imageId = in.readLong();
		long tmpCreationDate = in.readLong();
		creationDate = (tmpCreationDate == -1) ? null : new Date(tmpCreationDate);
		latitude = in.readDouble();
		address = in.readString();
		tag = in.readString();
		distance = in.readDouble();
		categories = in.createTypedArrayList(Category.CREATOR);
		// readList fills an existing list, so an empty one is created first.
		associatedPelvatix = new ArrayList<Long>();
		in.readList(associatedPelvatix, List.class.getClassLoader());
		type = BitplaceType2.values()[in.readInt()];
	}

	public int getType() {
		return type;
	}
}
