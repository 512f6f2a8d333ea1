/*
 * Mutable container for a media item's identifier, clip type, length, its logotypes keyed by
 * overlay type and its list of VideoStream formats. Setters store the passed map and list
 * themselves rather than copies, and getters hand those same objects back, so callers share them
 * and can change them.
 */
package pl.lordator.feed.model.media;

import java.util.List;
import java.util.Map;

import pl.lordator.enums.OverlayType;
import pl.lordator.enums.VideoClipType;
import pl.lordator.util.format.ReflectiveStrings;

public final class MediaInfo
{
	
	
	
	/**
	 * Keyed by OverlayType, so it holds at most one Logotype per overlay type; null until set.
	 */
	private Map<OverlayType, Logotype> logotypes;
	private List<VideoStream> videoFormats;
	/**
	 * 0 until set; this class fixes no unit for it.
	 */
	private int length;
	private String identifier;
	private VideoClipType type;
	
	
	//==
	public final Map<OverlayType, Logotype> getLogotypes ()
	{
		return this.logotypes;
	}
	public final void setLogotypes (final Map<OverlayType, Logotype> logotypes)
	{
		this.logotypes = logotypes;
	}
	public final List<VideoStream> getVideoFormats ()
	{
		return this.videoFormats;
	}
	public final void setVideoFormats (final List<VideoStream> videoFormats)
	{
		this.videoFormats = videoFormats;
	}
	public final int getLength ()
	{
		return this.length;
	}
	public final void setLength (final int length)
	{
		this.length = length;
	}
	public final String getIdentifier ()
	{
		return this.identifier;
	}
	public final void setIdentifier (final String identifier)
	{
		this.identifier = identifier;
	}
	public final VideoClipType getType ()
	{
		return this.type;
	}
	public final void setType (final VideoClipType type)
	{
		this.type = type;
	}
	@Override public final String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
