/*
 * Parses the reader's whole content as a JSON root and casts it to JsonObject, so a root that is
 * not an object fails the cast with ClassCastException.
 */
package pl.lordator.json;

import java.io.Reader;

import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.sdk.core.json.model.JsonReader;

public final class JsonParser {

    public static JsonObject parseObject(final Reader bodyReader) {
        return (JsonObject) new JsonReader(bodyReader).parseRoot();
    }
}
