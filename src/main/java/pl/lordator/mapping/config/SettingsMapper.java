/*
 * Fills the given ExtendedMetadata with the post interval and the blocked list read from a JSON
 * object, and returns the same instance it was built with.
 */
package pl.lordator.mapping.config;

import java.util.ArrayList;

import pl.lordator.feed.model.ext.ExtendedMetadata;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;
import pl.lordator.response.mapper.StringListMapper;

/**
 * Maps general configuration options onto {@link ExtendedMetadata}.
 *
 */
public final class SettingsMapper extends JsonFieldReader<ExtendedMetadata> {

	public SettingsMapper(ExtendedMetadata target) {
		super(target);
	}

	public ExtendedMetadata map(JsonObject json) 
	{
		target.setPostInterval(integerForKey(json, "postInterval"));
		
		// Each call gives the list mapper its own new empty list, so the blocked list is built
		// fresh every time.
		StringListMapper mapper = new StringListMapper(new ArrayList<String>());
		target.setBlockedAc(mapper.map(json.getJsonArrayOrNull("blockedAC")));
		
		return target;
	}

}
