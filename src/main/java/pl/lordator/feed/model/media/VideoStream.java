/*
 * Mutable description of one stream format: audio and video bitrates and vertical resolution as
 * doubles, a URL, a type, a DRM key, and three flags saying whether each of those numeric values
 * is adaptive. The audio bitrate and the audio and resolution flags have setters but no getters,
 * so only video bitrate and its flag, resolution, url, type and drmKey can be read back. MediaInfo
 * holds a list of these.
 */
package pl.lordator.feed.model.media;

import pl.lordator.util.format.ReflectiveStrings;

public final class VideoStream
{
	
	
	
	/**
	 * 0.0 until set, with no getter in this class.
	 */
	private double audioBitrate;
	private double videoBitrate;
	/**
	 * Stored as a double and 0.0 until setVerticalResolution is called.
	 */
	private double verticalResolution;
	private String url;
	private String type; 
	private String drmKey;
	/**
	 * Each ModeIsAdaptive flag pairs with the numeric field of the same prefix, and all three are
	 * false until set.
	 */
	private boolean audioBitrateModeIsAdaptive;
	private boolean videoBitrateModeIsAdaptive;
	private boolean verticalResolutionModeIsAdaptive;
	
	
	//==
	public final double getVideoBitrate ()
	{
		return this.videoBitrate;
	}
	public final void setVideoBitrate (final double videoBitrate)
	{
		this.videoBitrate = videoBitrate;
	}
	public final String getType ()
	{
		return this.type;
	}
	public final void setType (final String type)
	{
		this.type = type;
	}
	public final String getDrmKey ()
	{
		return this.drmKey;
	}
	public final void setDrmKey (final String drmKey)
	{
		this.drmKey = drmKey;
	}
	public final void setAudioBitrateModeIsAdaptive (boolean audioBitrateModeIsAdaptive)
	{
		this.audioBitrateModeIsAdaptive = audioBitrateModeIsAdaptive;
	}
	public final boolean isVideoBitrateModeIsAdaptive ()
	{
		return this.videoBitrateModeIsAdaptive;
	}
	public final void setVideoBitrateModeIsAdaptive (final boolean videoBitrateModeIsAdaptive)
	{
		this.videoBitrateModeIsAdaptive = videoBitrateModeIsAdaptive;
	}
	public final void setVerticalResolutionModeIsAdaptive (final boolean verticalResolutionModeIsAdaptive)
	{
		this.verticalResolutionModeIsAdaptive = verticalResolutionModeIsAdaptive;
	}
	public final double getVerticalResolution ()
	{
		return this.verticalResolution;
	}
	public final void setVerticalResolution (final double verticalResolution)
	{
		this.verticalResolution = verticalResolution;
	}
	public final void setAudioBitrate (final double audioBitrate)
	{
		this.audioBitrate = audioBitrate;
	}
	public final String getUrl ()
	{
		return this.url;
	}
	public final void setUrl (final String url)
	{
		this.url = url;
	}
	@Override public final String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
