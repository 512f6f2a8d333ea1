/*
 * Copies the docOwner value of a namespace JSON object onto the Video given at construction and
 * returns that Video, overwriting any earlier owner.
 */
package pl.lordator.mapping.video;

import pl.lordator.feed.model.media.Video;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps onto {@link Video} the namespace
 * document owner.  
 *
 */
public final class NamespaceMapper extends JsonFieldReader<Video> {
	
	public NamespaceMapper(Video video) {
		super(video);
	}

	public Video map(JsonObject json) {
		target.setNamespaceDocOwner(stringOrNullForKey(json, "docOwner"));
		
		return target;
	}

}
