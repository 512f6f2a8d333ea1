/*
 * Mutable holder for a publication's id, title and image, filled only through setters, so all
 * three fields are null until set. Identity, hash and natural order all rest on publicationId
 * alone, and title and image never affect them.
 */
package pl.lordator.feed.model;

import org.jetbrains.annotations.NotNull;

import pl.lordator.util.format.ReflectiveStrings;

public final class Publication implements Comparable<Publication>
{
	
	
	
	/**
	 * Key for equals, hashCode and compareTo, so changing it while the object sits in a hashed or
	 * sorted collection moves it to another bucket or position.
	 */
	private String publicationId;
	private String title;
	private String image;
	
	
	//==
	@Override public final boolean equals (Object obj)
	{
		// equals and hashCode both depend on publicationId alone, so equal publications share a
		// hash bucket.
		if (this == obj)
			return true;
		// --
		if (obj == null || getClass() != obj.getClass())
			return false;
		// --
		return ((Publication)obj).publicationId.equals(this.publicationId);
	}
	@Override public final int hashCode ()
	{
		return this.publicationId == null ? 0 : this.publicationId.hashCode();
	}
	@Override public final int compareTo (@NotNull final Publication in)
	{
		// Orders by id as String.compareTo does, so "a10" sorts before "a9".
		return (new String(this.publicationId)).compareTo(in.publicationId);
	}
	// --
	public final void setPublicationId (final String in)
	{
		this.publicationId = in;
	}
	public final void setTitle (final String in)
	{
		this.title = in;
	}
	public final void setImage (final String in)
	{
		this.image = in;
	}
	public final String getPublicationId ()
	{
		return this.publicationId;
	}
	public final String getTitle ()
	{
		return this.title;
	}
	public final String getImage ()
	{
		return this.image;
	}
	@Override public final String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
