/*
 * Parses one JSON document with org.json and copies it into the library's own model. parseRoot
 * reads the whole Reader into a string, lets JSONTokener parse a single value and requires it to
 * be an object or array. convert then walks that tree recursively, turning JSONObject into
 * JsonObject, JSONArray into JsonArray and JSONObject.NULL into null.
 */
package pl.lordator.sdk.core.json.model;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pl.lordator.json.exception.JsonParseException;

/**
 * Reads one JSON text into JsonObject / JsonArray values (numbers as Integer, Long or Double).
 * Malformed text and read failures throw JsonParseException.
 */
public final class JsonReader {

    private final Reader reader;

    public JsonReader(final Reader reader) {
        this.reader = reader;
    }

    public Object parseRoot() {
        try {
            final StringBuilder text = new StringBuilder();
            final char[] buffer = new char[4096];
            // The Reader is read to its end and left open.
            for (int n; (n = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, n);
            }
            // Only the first value is parsed, and any text after it is not read.
            final Object root = new JSONTokener(text.toString()).nextValue();
            // A bare top-level string, number or literal is refused; for example the text 42
            // throws here.
            if (!(root instanceof JSONObject) && !(root instanceof JSONArray)) {
                throw new JsonParseException("Not a JSON object or array");
            }
            return convert(root);
        } catch (JSONException | IOException e) {
            throw new JsonParseException(e.getMessage());
        }
    }

    private static Object convert(final Object value) throws JSONException {
        if (value instanceof JSONObject) {
            final JSONObject source = (JSONObject) value;
            final JsonObject result = new JsonObject();
            // Members are added in the order keys() yields them, and each value is converted
            // before it is stored.
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                result.add(key, convert(source.get(key)));
            }
            return result;
        }
        if (value instanceof JSONArray) {
            final JSONArray source = (JSONArray) value;
            final JsonArray result = new JsonArray();
            for (int i = 0; i < source.length(); i++) {
                result.add(convert(source.get(i)));
            }
            return result;
        }
        // Strings, numbers and booleans pass through as org.json made them; JSONObject.NULL
        // becomes a Java null, so typed getters return null for it.
        return value == JSONObject.NULL ? null : value;
    }
}
