/*
 * Adds three string ids to ExtendedMetadata: eaUuid, kropkaUuid and etag. Only etag can be read
 * back here; the other two are set-only, and toString delegates to ReflectiveStrings.
 */
package pl.lordator.feed.model.ext;

import pl.lordator.util.format.ReflectiveStrings;

public final class Identifiers extends ExtendedMetadata
{
	
	
	
	private String eaUuid;
	private String kropkaUuid;
	private String etag;
	
	
	//==
	public final void setEaUuid (final String in)
	{
		this.eaUuid = in;
	}
	public final void setKropkaUuid (final String in)
	{
		this.kropkaUuid = in;
	}
	public final String getEtag ()
	{
		return this.etag;
	}
	public final void setEtag (final String in)
	{
		this.etag = in;
	}
	@Override public final String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
