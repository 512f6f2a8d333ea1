/*
 * Copies the meta part of a video metadata response onto a Video: text fields, subtitles, length,
 * license URL, flags, tags, product placement overlays and cue points. The overlays go into the
 * WIDEO clip's logotype map, so the playlist must already be set; if there is no WIDEO clip, they
 * are not stored anywhere.
 */
package pl.lordator.mapping.video;

import java.util.ArrayList;
import java.util.Map;

import pl.lordator.enums.OverlayType;
import pl.lordator.enums.ScreenPosition;
import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.Logotype;
import pl.lordator.feed.model.media.Marker2;
import pl.lordator.feed.model.media.Video;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;
import pl.lordator.response.mapper.StringListMapper;

public final class MetaMapper extends JsonFieldReader<Video> {

	public MetaMapper(Video target) {
		super(target);
	}

	public Video map(JsonObject json) {
		target.setDescription(stringOrNullForKey(json, "description"));
		target.setAddDate(stringOrNullForKey(json, "addDate"));
		target.setServiceId(stringOrNullForKey(json, "service"));
		
		// Only the first subtitles entry is used; when none is returned, the subtitles URL keeps
		// its earlier value.
		JsonObject subtitles = getFirstElementFromArray(json, "subtitles");
		if (subtitles != null) {
			target.setSubtitlesUrl(stringOrNullForKey(subtitles, "url"));		
		}
		
		target.setTitle(stringOrNullForKey(json, "title"));
		target.setGemiusStreamGA(stringOrNullForKey(json, "gemiusStreamGA"));
		target.setUUID(stringOrNullForKey(json, "UUID"));
		target.setImageName(stringOrNullForKey(json, "image"));
		target.setLength(integerForKey(json, "length"));
		target.setOid(stringOrNullForKey(json, "OID"));
		// The numeric id is stored as its decimal text, so for example 1234 becomes "1234".
		target.setOidCkmMedia(Integer.toString(integerForKey(json, "OID_CKM_Media")));
		
		String licenseUrl = stringOrNullForKey(json, "licenseurl");
		// The relative license path is prefixed with a fixed DRM host; when the value read is
		// null, the license URL is left unset.
		if (licenseUrl != null) {
			licenseUrl = "http://drm.video.example" + licenseUrl;
			target.setLicenseUrl(licenseUrl);
		}
		
		target.setPostRoll(booleanOfIntegerForKey(json, "postRoll"));
		target.setNoBanner(booleanOfIntegerForKey(json, "nobanner"));
		target.setTags(new StringListMapper(new ArrayList<>()).map(json.getJsonArray("tags")));
		
		if (booleanOfIntegerForKey(json, "productPlacement")) {
			Logotype productPlacementDay = new Logotype(
				ScreenPosition.TOP_CENTER,
				"a3b537e8330fc244c87397b092cec4b9.png", 
				OverlayType.PRODUCT_PLACEMENT,
				4);
			
			int showFinalPP = json.getInt("productPlacementFinal");
			Logotype productPlacementNight = new Logotype(
				ScreenPosition.TOP_CENTER,
				"c73efd9b8df9d1cb99c721b65ba6ab19.png",
				OverlayType.PRODUCT_PLACEMENT_FINAL,
				0,
				showFinalPP);
			
			if (target.getVideoPlayList().getVideoClips().get(VideoClipType.WIDEO) != null) {
				Map<OverlayType, Logotype> logos = target.getVideoPlayList().getVideoClips().get(VideoClipType.WIDEO).getLogotypes();
				// Both overlays sit at TOP_CENTER but are keyed by different overlay types, so
				// neither replaces the other, while any earlier entry of the same type is
				// replaced.
				logos.put(productPlacementDay.getType(), productPlacementDay);
				logos.put(productPlacementNight.getType(), productPlacementNight);
			}
		}
		
		final ArrayList<Marker2> cuePoints = new ArrayList<>();
		final CuePointListMapper mapper = new CuePointListMapper(cuePoints);
		
		// Without a cuePoints key the Video still gets an empty list instead of null.
		if (json.containsKey("cuePoints")) {
			target.setCuePoints(mapper.map(json.getJsonArray("cuePoints")));
		} else {
			target.setCuePoints(cuePoints);
		}
		
		return target;
	}
}
