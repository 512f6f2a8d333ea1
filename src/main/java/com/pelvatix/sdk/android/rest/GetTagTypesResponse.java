package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.TagType;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * This response wraps all {@link TagType}s retrieved
 * by a {@link GetTagTypesRequest}.
 */
public class GetTagTypesResponse extends BackendResponse {

    /**
     * The response key of the tag type list; shared as a constant so other code can read the same
     * key.
     */
    public static final String TAG_TYPE_LIST = "tagTypeList";

    /**
     * Retrieves all available {@link TagType}s of this response
     * in a convenient object representation.
     * <p/>
     * Does NOT block the thread the method is called on.
     *
     * @return All available {@link TagType} instances. Can be an empty list
     */
    public ArrayList<TagType> getReturnedTagTypes() {

        ArrayList<TagType> tagTypes;
        try {
            // A missing or non-array list gives an empty list, so callers cannot tell a parse
            // error from no tag types.
            tagTypes = TagType.parseTagTypesFromJSONArray(
                    getParsedBodyData().getJSONArray(TAG_TYPE_LIST));
        } catch (JSONException e) {
            logJSONParsingError(e);
            tagTypes = new ArrayList<TagType>(0);
        }
        return tagTypes;
    }
}
