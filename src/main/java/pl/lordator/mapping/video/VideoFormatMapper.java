/*
 * Reads one playlist entry into the given MediaInfo: the format string becomes both its identifier
 * and, through VideoClipType, its clip type, and a missing length becomes 0.
 */
package pl.lordator.mapping.video;

import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps information about a single format onto {@link MediaInfo}.
 *
 */
public final class VideoFormatMapper extends JsonFieldReader<MediaInfo> {

	public VideoFormatMapper(MediaInfo target) {
		super(target);
	}

	public MediaInfo map(JsonObject json) {
		String identifier = stringOrNullForKey(json, "format");
		
		target.setIdentifier(identifier);
		target.setType(VideoClipType.videoClipTypeOfString(identifier));
		target.setLength(json.getIntOrDefault("length", 0));
		
		return target;
	}
}
