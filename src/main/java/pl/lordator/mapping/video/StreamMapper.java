/*
 * Fills the given VideoStream with the bitrates, resolution, URL and DRM key read from one stream
 * JSON object, plus three flags that say whether each of those measures is adaptive.
 */
package pl.lordator.mapping.video;

import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps data of a single stream. 
 *
 */
public final class StreamMapper extends JsonFieldReader<VideoStream> {

	public StreamMapper(VideoStream target) {
		super(target);
	}
	
	
	/**
	 * A mode counts as adaptive unless it is null or exactly "constant", so "variable" gives true
	 * while a missing mode gives false.
	 */
	private static boolean isAdaptiveMode(JsonObject json, String key) {
		final String mode = stringOrNullForKey(json, key);
		return mode != null && !mode.equals("constant");
	}


	
	public VideoStream map(JsonObject json) {
		target.setAudioBitrate(doubleOfStringForKey(json, "audio_bitrate"));
		target.setVideoBitrate(doubleOfStringForKey(json, "video_bitrate"));
		target.setVerticalResolution(doubleOfStringForKey(json, "vertical_resolution"));
		
		target.setUrl(stringOrNullForKey(json, "url"));
		target.setDrmKey(stringOrNullForKey(json, "drm_key"));
		
		target.setAudioBitrateModeIsAdaptive(isAdaptiveMode(json, "audio_bitrate_mode"));
		target.setVideoBitrateModeIsAdaptive(isAdaptiveMode(json, "video_bitrate_mode"));
		target.setVerticalResolutionModeIsAdaptive(isAdaptiveMode(json, "vertical_resolution_mode"));
		
		return target;
	}

}
