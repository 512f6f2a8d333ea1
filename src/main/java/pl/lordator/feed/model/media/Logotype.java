/*
 * Describes an overlay image by overlay type, screen position, image name and two int values,
 * duration and time. Four constructors chain, each calling the one with one fewer argument and
 * then setting its extra field, so fields it leaves out stay null or 0. Only position and
 * imageName have setters; type, duration and time are fixed once constructed.
 */
package pl.lordator.feed.model.media;

import pl.lordator.enums.OverlayType;
import pl.lordator.enums.ScreenPosition;
import pl.lordator.util.format.ReflectiveStrings;

public final class Logotype
{
	
	
	
	private ScreenPosition position;
	private String imageName;
	/**
	 * 0 unless one of the two longest constructors set it.
	 */
	private int duration;
	/**
	 * Set only by the five-argument constructor, otherwise 0.
	 */
	private int time;
	private OverlayType type;
	
	
	//==
	public Logotype (final OverlayType in)
	{
		this.type = in;
	}
	public Logotype (final ScreenPosition position, final String imageName, final OverlayType type)
	{
		this(type);
		this.position = position;
		this.imageName = imageName;
	}
	public Logotype (final ScreenPosition position, final String imageName, final OverlayType type, final int duration)
	{
		this(position, imageName, type);
		this.duration = duration;
	}
	public Logotype (final ScreenPosition position, final String imageName, final OverlayType type, final int duration, final int time)
	{
		this(position, imageName, type, duration);
		this.time = time;
	}
	// --
	public final ScreenPosition getPosition ()
	{
		return this.position;
	}
	public final void setPosition (final ScreenPosition position)
	{
		this.position = position;
	}
	public final String getImageName ()
	{
		return this.imageName;
	}
	public final void setImageName (final String imageName)
	{
		this.imageName = imageName;
	}
	public final int getDuration ()
	{
		return this.duration;
	}
	public final OverlayType getType ()
	{
		return this.type;
	}
	public final int getTime ()
	{
		return this.time;
	}
	@Override public final String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
