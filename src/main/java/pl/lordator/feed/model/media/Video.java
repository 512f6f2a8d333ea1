/*
 * Mutable record of one video's metadata, filled through setters: ids, owner namespace, source and
 * license details, flags for adult content, geoIP, post-roll, banner and mobile use, a rating,
 * tags, a subtitle URL, cue points and a VideoClips play list. It extends ErrorHolder. The fields
 * description, imageName, length, postRoll, noBanner, sourceUrl, sourceImageUrl, sourceText,
 * sourceCopyright and gemiusStreamGA have setters but no getters in this class. toString delegates
 * to ReflectiveStrings.
 */
package pl.lordator.feed.model.media;

import java.util.List;

import pl.lordator.content.collection.VideoClips;
import pl.lordator.enums.RatingType;
import pl.lordator.error.ErrorHolder;
import pl.lordator.util.format.ReflectiveStrings;

public final class Video extends ErrorHolder
{
	
	
	
	private String oid;
	private String oidCkmMedia;
	private String namespaceDocOwner;
	private boolean allowedOnMobileDevices;
	/**
	 * setCuePoints stores the passed list itself, so later edits to that list show here; null
	 * until set.
	 */
	private List<Marker2> cuePoints;
	/**
	 * Held by reference as passed to setVideoPlayList; null until set.
	 */
	private VideoClips videoPlayList;
	/**
	 * null until setRating is called.
	 */
	private RatingType rating;
	private boolean adult;
	private boolean geoIP;
	private String sourceName;
	private String sourceCopyright;
	private String sourceText;
	private String sourceImageUrl;
	private String sourceUrl;
	private String licenseUrl;
	private boolean postRoll;
	private String imageName;
	/**
	 * A boxed Integer, so it stays null until setLength is called even though setLength takes an
	 * int, which is then autoboxed.
	 */
	private Integer length;
	private boolean noBanner;
	private String uuid;
	private String gemiusStreamGA;
	private String title;
	private String subtitlesUrl;
	private String serviceId;
	/**
	 * Stored as passed, not copied; null until set.
	 */
	private List<String> tags;
	/**
	 * Kept as the raw string given, with no parsing or date checks here.
	 */
	private String addDate;
	private String description;
	
	
	//==
	public final void setOid (final String in)
	{
		this.oid = in;
	}
	public final void setOidCkmMedia (final String in)
	{
		this.oidCkmMedia = in;
	}
	/**
	 * This boolean getter uses the get prefix, unlike isGeoIP and isAdult.
	 */
	public final boolean getAllowedOnMobileDevices ()
	{
		return this.allowedOnMobileDevices;
	}
	public final void setAllowedOnMobileDevices (final boolean in)
	{
		this.allowedOnMobileDevices = in;
	}
	public final String getOid ()
	{
		return this.oid;
	}
	public final String getOidCkmMedia ()
	{
		return this.oidCkmMedia;
	}
	public final String getNamespaceDocOwner ()
	{
		return this.namespaceDocOwner;
	}
	public final void setNamespaceDocOwner (final String in)
	{
		this.namespaceDocOwner = in;
	}
	public final void setDescription (final String in)
	{
		this.description = in;
	}
	public final void setAddDate (final String in)
	{
		this.addDate = in;
	}
	public final String getAddDate ()
	{
		return this.addDate;
	}
	public final List<String> getTags ()
	{
		return this.tags;
	}
	public final void setTags (final List<String> in)
	{
		this.tags = in;
	}
	public final String getServiceId ()
	{
		return this.serviceId;
	}
	public final void setServiceId (final String in)
	{
		this.serviceId = in;
	}
	public final String getSubtitlesUrl ()
	{
		return this.subtitlesUrl;
	}
	public final void setSubtitlesUrl (final String in)
	{
		this.subtitlesUrl = in;
	}
	public final String getTitle ()
	{
		return this.title;
	}
	public final void setTitle (final String in)
	{
		this.title = in;
	}
	public final void setGemiusStreamGA (final String in)
	{
		this.gemiusStreamGA = in;
	}
	/**
	 * Accessor names spell UUID in capitals while the field is uuid.
	 */
	public final String getUUID ()
	{
		return this.uuid;
	}
	public final void setUUID (final String in)
	{
		this.uuid = in;
	}
	public final void setNoBanner (final boolean in)
	{
		this.noBanner = in;
	}
	public final void setLength (final int in)
	{
		this.length = in;
	}
	public final void setImageName (final String in)
	{
		this.imageName = in;
	}
	public final void setPostRoll (final boolean in)
	{
		this.postRoll = in;
	}
	public final String getLicenseUrl ()
	{
		return this.licenseUrl;
	}
	public final void setLicenseUrl (final String in)
	{
		this.licenseUrl = in;
	}
	public final void setSourceUrl (final String in)
	{
		this.sourceUrl = in;
	}
	public final void setSourceImageUrl (final String in)
	{
		this.sourceImageUrl = in;
	}
	public final void setSourceText (final String in)
	{
		this.sourceText = in;
	}
	public final void setSourceCopyright (final String in)
	{
		this.sourceCopyright = in;
	}
	public final String getSourceName ()
	{
		return this.sourceName;
	}
	public final void setSourceName (final String in)
	{
		this.sourceName = in;
	}
	public final boolean isGeoIP ()
	{
		return this.geoIP;
	}
	public final void setGeoIP (final boolean in)
	{
		this.geoIP = in;
	}
	public final boolean isAdult ()
	{
		return this.adult;
	}
	public final void setAdult (final boolean in)
	{
		this.adult = in;
	}
	public final RatingType getRating ()
	{
		return this.rating;
	}
	public final void setRating (final RatingType in)
	{
		this.rating = in;
	}
	public final VideoClips getVideoPlayList ()
	{
		return this.videoPlayList;
	}
	public final void setVideoPlayList (final VideoClips in)
	{
		this.videoPlayList = in;
	}
	public final List<Marker2> getCuePoints ()
	{
		return this.cuePoints;
	}
	public final void setCuePoints (final List<Marker2> in)
	{
		this.cuePoints = in;
	}
	@Override public final String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
