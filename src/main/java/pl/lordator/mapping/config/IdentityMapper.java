/*
 * Copies three string identifiers from a JSON object onto the Identifiers instance passed to the
 * constructor and returns that same instance, so each map call overwrites the values set by the
 * previous one.
 */
package pl.lordator.mapping.config;

import pl.lordator.feed.model.ext.Identifiers;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 * Maps unique identifiers onto {@link Identifiers}.
 * 
 */
public final class IdentityMapper extends JsonFieldReader<Identifiers> {

	public IdentityMapper(Identifiers target) {
		super(target);
	}
	
	public Identifiers map(JsonObject json) {
		target.setEaUuid(stringOrNullForKey(json, "eaUUID"));
		target.setKropkaUuid(stringOrNullForKey(json, "kropkaUUID"));
		target.setEtag(stringOrNullForKey(json, "etag"));
		return target;
	}
}
