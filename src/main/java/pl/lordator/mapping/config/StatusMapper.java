/*
 * Reads a status and a message from a JSON object onto the EventsInfo given at construction and
 * returns it.
 */
package pl.lordator.mapping.config;

import pl.lordator.feed.model.ext.EventsInfo;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

public final class StatusMapper extends JsonFieldReader<EventsInfo> {

	public StatusMapper(EventsInfo target) {
		super(target);
	}

	public EventsInfo map(JsonObject json) {
		
		// Only the exact, case-sensitive "ok" sets the flag; a missing status falls back to
		// "fail", so it reads as not OK.
		target.setStatusOk("ok".equals(json.getStringOrDefault("status", "fail")));
		target.setMessage(json.getStringOrDefault("message", ""));
		
		return target;
	}


}
