/*
 * Helpers for reading typed values from a JsonObject with defaults, for mappers that fill a target
 * object. Missing values become null, "0", 0 or false depending on the helper.
 */
package pl.lordator.response.mapper;

import pl.lordator.sdk.core.json.model.JsonArray;
import pl.lordator.sdk.core.json.model.JsonObject;

public abstract class JsonFieldReader<T> extends ValueHolder<JsonObject, T> {

    public JsonFieldReader(T t) {
        super(t);
    }

    // Returns null when the value is missing or is not a string.
    protected static String stringOrNullForKey(final JsonObject json, final String jsonKey) {
        if (json == null) {
            return null;
        }
        final Object o = json.getOrNull(jsonKey);
        return o instanceof String ? (String) o : null;
    }

    public JsonObject getFirstElementFromArray(final JsonObject json, final String jsonKey) {
        // Unlike stringOrNullForKey this does not check json for null. It returns the first
        // element only when the value is a non-empty array, and null otherwise.
        final Object o = json.getOrNull(jsonKey);
        if (o instanceof JsonArray) {
            JsonArray array = (JsonArray) o;
            if (array != null && array.size() > 0) {
                return array.getJsonObject(0);
            }
        }
        return null;
    }
    protected static String numericStringForKey(final JsonObject json, final String jsonKey) {
        final String s = stringOrNullForKey(json, jsonKey);
        // Missing or non-string values default to "0", so callers can parse the result without a
        // null check.
        return s == null ? "0" : s;
    }

    protected static boolean booleanOfIntegerForKey(final JsonObject json, final String jsonKey) {
        // Only positive integers count as true: 1 gives true, while 0, -1 and a missing key give
        // false.
        return json.getIntOrDefault(jsonKey, 0) > 0;
    }
    protected static double doubleOfStringForKey(final JsonObject json, final String jsonKey) {
        // A missing key parses as 0.0; a string that is not a number throws NumberFormatException.
        return Double.parseDouble(numericStringForKey(json, jsonKey));
    }
    protected static int integerForKey(final JsonObject json, final String jsonKey) {
        return json.getIntOrDefault(jsonKey, 0);
    }

}
