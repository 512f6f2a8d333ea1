/*
 * Walks a JsonArray in index order. Each element is converted with getEntry and passed to
 * mapEntry, which accumulates into the shared target. map returns that same target, and a null
 * array leaves it unchanged.
 */
package pl.lordator.response.mapper;

import pl.lordator.sdk.core.json.model.JsonArray;

public abstract class ArrayMapper<T, U> extends ValueHolder<JsonArray, T> {

    public ArrayMapper(final T value) {
        super(value);
    }

    public T map(final JsonArray json) {
        if (json != null) {
            for (int i = 0; i < json.size(); i++) {
                mapEntry(getEntry(json, i));
            }
        }
        return target;
    }

    protected abstract U getEntry(final JsonArray json, final int index);

    protected abstract void mapEntry(final U u);

}
