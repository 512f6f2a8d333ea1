/*
 * Copies the source fields of a JSON object onto a Video and attaches the provider logo to the
 * WIDEO clip of its playlist. The playlist must already be set on the Video, because its clip map
 * is read before the logo is placed.
 */
package pl.lordator.mapping.video;

import java.util.Map;

import pl.lordator.enums.OverlayType;
import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.Logotype;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.feed.model.media.Video;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

public final class SourceMapper extends JsonFieldReader<Video>{

	public SourceMapper(Video target) {
		super(target);
	}

	public Video map(JsonObject json) {
		target.setSourceUrl(stringOrNullForKey(json, "url"));
		target.setSourceImageUrl(stringOrNullForKey(json, "imageUrl"));
		target.setSourceText(stringOrNullForKey(json, "text"));
		target.setSourceCopyright(stringOrNullForKey(json, "copyright"));
		target.setSourceName(stringOrNullForKey(json, "name"));
		
		final Map<VideoClipType, MediaInfo> videoClips = target.getVideoPlayList().getVideoClips();
		
		final Logotype result = new Logotype(OverlayType.PROVIDER_LOGO);
		final LogotypeMapper mapper = new LogotypeMapper(result);
		
		final Logotype providerLogo = mapper.map(json.getJsonObject("providerLogo"));
		
		// The logo is stored only when LogotypeMapper returned one and a WIDEO clip exists; it is
		// keyed as PROVIDER_LOGO, which is the entry LicenseMapper checks when it places the
		// rating icon.
		if (providerLogo != null && videoClips.get(VideoClipType.WIDEO) != null) {
			videoClips.get(VideoClipType.WIDEO).getLogotypes().put(result.getType(), providerLogo);
		}
		
		return target;
	}
}
