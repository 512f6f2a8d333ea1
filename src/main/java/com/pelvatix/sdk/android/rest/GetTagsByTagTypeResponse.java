package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.Tag;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * This response wraps all {@link Tag}s retrieved for
 * a {@link TagType} (using the associated {@link GetTagsByTagTypeRequest})
 */
public class GetTagsByTagTypeResponse extends BackendResponse {

    /**
     * Retrieves all Tags associated with the {@link TagType}
     * of the {@link GetTagsByTagTypeRequest} that initiated
     * the creation of this response.
     * <p/>
     * Does NOT block the thread the method is called on.
     *
     * @return The {@link TagType}'s associated {@link Tag}s. Can be an empty list.
     */
    public ArrayList<Tag> getReturnedTags() {

        ArrayList<Tag> tags;
        try {
            // A missing "tagList" or a parse error gives an empty list rather than null.
            tags = Tag.parseTagsFromJSONArray(getParsedBodyData().getJSONArray("tagList"));
        } catch (JSONException e) {
            logJSONParsingError(e);
            tags = new ArrayList<Tag>(0);
        }
        return tags;
    }
}
