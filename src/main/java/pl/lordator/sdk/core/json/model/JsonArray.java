package pl.lordator.sdk.core.json.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered JSON array with the same value types as JsonObject.
 */
public final class JsonArray {

    private final List<Object> values = new ArrayList<>();

    public void add(final Object value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public Object get(final int index) {
        return values.get(index);
    }

    public JsonObject getJsonObject(final int index) {
        // Throws ClassCastException when the entry is not a JsonObject.
        return (JsonObject) values.get(index);
    }

    /**
     * Null for an entry that is not a string.
     */
    public String getString(final int index) {
        final Object value = values.get(index);
        return value instanceof String ? (String) value : null;
    }

    /**
     * JSON text of this array.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            // Same value rules as JsonObject: strings quoted, others printed as they are. An empty
            // array gives "[]".
            JsonObject.appendValue(builder, values.get(i));
        }
        return builder.append(']').toString();
    }
}
