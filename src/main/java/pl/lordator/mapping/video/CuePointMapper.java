package pl.lordator.mapping.video;

import pl.lordator.feed.model.media.Marker2;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps a single {@link Marker2} element, called for each of elements in <code>cuePoints</code>
 * element of video metadata API response
 *
 */
public final class CuePointMapper extends JsonFieldReader<Marker2> {

	public CuePointMapper(Marker2 target) {
		super(target);
	}
	
	public Marker2 map(JsonObject json) {
		// The time arrives as a string in milliseconds and is stored in seconds, e.g. "2500"
		// becomes 2.5.
		target.setTime(doubleOfStringForKey(json, "time") / 1000.0d);
		target.setType(stringOrNullForKey(json, "type"));
		return target;
	}
}
