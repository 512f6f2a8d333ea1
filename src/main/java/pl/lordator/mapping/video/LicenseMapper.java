/*
 * Applies the license part of a video metadata response to a Video: device permission, source
 * details, age rating and the geo and adult flags. It needs the playlist to be set on the Video
 * already, because the rating icon and, through SourceMapper, the provider logo are both put into
 * the WIDEO clip's logotype map. The source is mapped before the rating so that the icon can avoid
 * the provider logo's corner.
 */
package pl.lordator.mapping.video;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.enums.OverlayType;
import pl.lordator.enums.RatingType;
import pl.lordator.enums.ScreenPosition;
import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.Logotype;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.feed.model.media.Video;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;
import pl.lordator.response.mapper.StringListMapper;

/**
 * Maps video metadata related with user authorization.
 *
 */
public final class LicenseMapper extends JsonFieldReader<Video> {

	public LicenseMapper(Video target) {
		super(target);
	}

	public Video map(JsonObject json) {
		final List<String> allowedDevices = new StringListMapper(new ArrayList<>()).map(json.getJsonArray("allowedDevices"));
		// Either "mobile" or "mobile_DRM" in the list is enough to mark the video as allowed on
		// mobile devices.
		final boolean allowedOnAndroid = allowedDevices.contains("mobile");
		final boolean allowedOnAndroidTablet =  allowedDevices.contains("mobile_DRM");
		target.setAllowedOnMobileDevices(allowedOnAndroid || allowedOnAndroidTablet);
		
		final SourceMapper sourceMapper = new SourceMapper(target);
		sourceMapper.map(json.getJsonObject("source"));
		
		MediaInfo video = target.getVideoPlayList().getVideoClips().get(VideoClipType.WIDEO);
		// A missing rating falls back to RATING_ALL, and the text is upper-cased in the root
		// locale so that lower-case values still match whatever the device locale is.
		final RatingType rating = RatingType.valueOf(json.getStringOrDefault("rating", RatingType.RATING_ALL.toString()).toUpperCase(java.util.Locale.ROOT));
		target.setRating(rating);
		
		if (video != null && rating != null && rating.imageName() != null) {
			// place the rating icon opposite the provider logo when that occupies the top left corner
			ScreenPosition position = ScreenPosition.TOP_LEFT;
			final Logotype provider = video.getLogotypes().get(OverlayType.PROVIDER_LOGO);
			if (provider != null && provider.getPosition().equals(position)) {
				position = ScreenPosition.TOP_RIGHT;
			}
			
			final Logotype ratingIcon = new Logotype(position, rating.imageName(), OverlayType.RATING_ICON);
			video.getLogotypes().put(ratingIcon.getType(), ratingIcon);
		}
		
		// Only the integer 1 turns these flags on; a missing key or any other number leaves them
		// false.
		target.setGeoIP(json.getIntOrDefault("geoIP", 0) == 1);
		target.setAdult(json.getIntOrDefault("adult", 0) == 1);
		
		return target;
	}

}
