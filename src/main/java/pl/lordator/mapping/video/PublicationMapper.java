/*
 * Copies the publication id (read from pub_id), the title and the image of one JSON entry onto the
 * given Publication and returns that same instance.
 */
package pl.lordator.mapping.video;

import pl.lordator.feed.model.Publication;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps a single publication entry.
 *
 */
public final class PublicationMapper extends JsonFieldReader<Publication> {

	public PublicationMapper(Publication target) {
		super(target);
	}
	public Publication map(JsonObject json) {
		target.setPublicationId(stringOrNullForKey(json, "pub_id"));
		target.setTitle(stringOrNullForKey(json, "title"));
		target.setImage(stringOrNullForKey(json, "image"));
		return target;
	}

}
