/*
 * Mutable cue point with a string type and a double time; Video keeps a list of these as its
 * cuePoints. Type has a setter but no getter here.
 */
package pl.lordator.feed.model.media;

import pl.lordator.util.format.ReflectiveStrings;

public final class Marker2
{
	
	
	
	private String type;
	private double time;
	
	
	//==
	public final void setType (final String in)
	{
		this.type = in;
	}
	public final double getTime ()
	{
		return this.time;
	}
	public final void setTime (final double in)
	{
		this.time = in;
	}
	@Override public final String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
