/*
 * Fills the given Logotype with an image and a screen position from a JSON object and returns it.
 * It returns null instead when the image URL is null or empty, or when the position is not a JSON
 * object, so callers must check the result.
 */
package pl.lordator.mapping.video;

import pl.lordator.feed.model.media.Logotype;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.enums.ScreenPosition;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps single {@link Logotype}.
 * 
 */
public final class LogotypeMapper extends JsonFieldReader<Logotype> {

	public LogotypeMapper(Logotype target) {
		super(target);
	}

	public Logotype map(JsonObject json) {
		String imageUrl = stringOrNullForKey(json, "imageUrl");

		if (imageUrl == null || imageUrl.isEmpty()) {
			return null;
		}

		target.setImageName(imageUrl);

		Object positionObject = json.getOrNull("position");

		if (positionObject instanceof JsonObject) {
			final JsonObject position = (JsonObject) positionObject;
			target.setPosition(ScreenPosition.valueOf(parseFlag(position, "top"), parseFlag(position, "left")));
		} else {
			return null;
		}

		return target;
	}

	/**
	 * Any value other than 1 counts as 0, so the position lookup only ever receives 0 or 1.
	 */
	private static int parseFlag(JsonObject json, String key) {
		final int value = integerForKey(json, key);
		return value == 1 ? 1 : 0;
	}

}
