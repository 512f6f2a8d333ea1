/*
 * ArrayMapper that reads each entry as a JsonObject by index, leaving subclasses to implement only
 * mapEntry.
 */
package pl.lordator.response.mapper;

import pl.lordator.sdk.core.json.model.JsonArray;
import pl.lordator.sdk.core.json.model.JsonObject;

public abstract class JsonObjectMapper<T> extends ArrayMapper<T, JsonObject> {

    public JsonObjectMapper(final T value) {
        super(value);
    }

    @Override
    protected JsonObject getEntry(final JsonArray json, final int pos) {
        return json.getJsonObject(pos);
    }
}
