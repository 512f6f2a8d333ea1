package pl.lordator.sdk.core.json.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON object whose members keep the order in which they were added or parsed. Values are
 * String, Number, Boolean, JsonObject, JsonArray or null. The typed getters give null for a missing
 * key; the OrNull and OrDefault forms also give null (or the default) for a value of another type.
 */
public final class JsonObject {

    private final Map<String, Object> members = new LinkedHashMap<>();
    /**
     * Holds each key of members once, in first-insertion order, for access by position.
     */
    private final List<String> names = new ArrayList<>();

    public void add(final String name, final Object value) {
        // Adding an existing key replaces its value and keeps its position. For example, a, b,
        // then a again still prints a first.
        if (!members.containsKey(name)) {
            names.add(name);
        }
        members.put(name, value);
    }

    public boolean containsKey(final String name) {
        return members.containsKey(name);
    }

    public Object get(final String name) {
        return members.get(name);
    }

    /**
     * Same as get: null for a missing key or a null value.
     */
    public Object getOrNull(final String name) {
        return members.get(name);
    }

    /**
     * Throws when the value is missing or not a number.
     */
    public int getInt(final String name) {
        // Decimals are cut toward zero, so 2.9 gives 2. A missing key throws NullPointerException.
        return ((Number) members.get(name)).intValue();
    }

    public int getIntOrDefault(final String name, final int defaultValue) {
        final Object value = members.get(name);
        // A missing key, null or a non-number gives the default.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public String getStringOrNull(final String name) {
        return getStringOrDefault(name, null);
    }

    public String getStringOrDefault(final String name, final String defaultValue) {
        final Object value = members.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public JsonObject getJsonObject(final String name) {
        // Null when missing, and a ClassCastException for another type.
        return (JsonObject) members.get(name);
    }

    public JsonObject getJsonObjectOrNull(final String name) {
        final Object value = members.get(name);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonArray getJsonArray(final String name) {
        return (JsonArray) members.get(name);
    }

    public JsonArray getJsonArrayOrNull(final String name) {
        final Object value = members.get(name);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    /**
     * The name of the member at the given position, in insertion order.
     */
    public String getName(final int index) {
        return names.get(index);
    }

    public int size() {
        return names.size();
    }

    /**
     * JSON text of this object.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            // quote escapes the name and wraps it in double quotes.
            builder.append(JSONObject.quote(names.get(i))).append(':');
            appendValue(builder, members.get(names.get(i)));
        }
        return builder.append('}').toString();
    }

    /**
     * Package-private; JsonArray prints its entries through it too.
     */
    static void appendValue(final StringBuilder builder, final Object value) {
        if (value instanceof String) {
            builder.append(JSONObject.quote((String) value));
        } else {
            // numbers, booleans, nested objects and arrays print themselves as JSON; null as null
            builder.append(value);
        }
    }
}
