package pl.lordator.mapping.video;

import pl.lordator.content.collection.AdList;
import pl.lordator.feed.model.Publication;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonObjectMapper;

/**
 * Maps each array entry to a {@link Publication}
 * and adds it to the target list.
 *
 */
public final class VideoClipListMapper extends JsonObjectMapper<AdList> {

	public VideoClipListMapper(AdList target) {
		super(target);
	}

	@Override
	protected void mapEntry(JsonObject json) 
	{
		// A fresh Publication and mapper per entry, so entries never share state.
		Publication publication = new Publication();
		PublicationMapper publicatioMapper = new PublicationMapper(publication);
		publicatioMapper.map(json);
		
		// Entries are appended in array order.
		target.add(publication);
	}

}
