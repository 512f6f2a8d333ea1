/*
 * Appends the string elements of a JsonArray to the supplied list, after any entries it already
 * holds.
 */
package pl.lordator.response.mapper;

import java.util.List;

import pl.lordator.sdk.core.json.model.JsonArray;

public final class StringListMapper extends ArrayMapper<List<String>, String> {

    public StringListMapper(final List<String> list) {
        super(list);
    }

    @Override
    protected final String getEntry(final JsonArray json, final int pos) {
        return json.getString(pos);
    }


    @Override
    protected final void mapEntry(final String u) {
        // Null entries are dropped, so the list can grow by fewer items than the array holds.
        if (u != null) {
            target.add(u);
        }
    }
}
