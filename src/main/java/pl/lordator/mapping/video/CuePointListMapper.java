/*
 * Collects cue points into the list passed to the constructor: mapEntry turns one JSON entry into
 * a new Marker2 through CuePointMapper and appends it, so entries accumulate in call order.
 */
package pl.lordator.mapping.video;

import java.util.List;

import pl.lordator.feed.model.media.Marker2;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonObjectMapper;

/**
 * Maps complete list of <code>cuePoints</code> from
 * video metadata response. 
 *
 */
public final class CuePointListMapper extends JsonObjectMapper<List<Marker2>> {

	public CuePointListMapper(List<Marker2> list) {
		super(list);
	}
	
	@Override
	protected void mapEntry(JsonObject json) {
		CuePointMapper mapper = new CuePointMapper(new Marker2());
		target.add(mapper.map(json));
	}
}
