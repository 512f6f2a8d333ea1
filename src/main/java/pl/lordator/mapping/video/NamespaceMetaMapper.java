/*
 * Picks the namespaceMeta object out of a larger JSON object and hands it to a NamespaceMapper
 * that works on the same Video, so the owner ends up on the caller's Video.
 */
package pl.lordator.mapping.video;

import pl.lordator.feed.model.media.Video;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps onto {@link Video} the namespace metadata
 * from the <code>namespaceMeta</code> member. 
 *
 */
public final class NamespaceMetaMapper extends JsonFieldReader<Video>{

	private static  String namespaceMetaKey = "namespaceMeta";
	
	public NamespaceMetaMapper(Video target) {
		super(target);
	}

	public Video map(JsonObject json) {
		NamespaceMapper mapper = new NamespaceMapper(target);
		mapper.map(json.getJsonObject(namespaceMetaKey));
		
		return target;
	}

}
