package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This response wraps all {@link Tag}s retrieved for the respective
 * {@link Bitplace}s of the {@link GetTagsByPelvatixRequest}
 * initiating this response's creation.
 */
public class GetTagsByPelvatixResponse extends BackendResponse {

    public static final String BITPLACE_TO_TAGS_MAP = "bitplaceToTagListMap";

    /**
     * Retrieves all {@link Tag}s for the given {@link Bitplace}s,
     * in a convenient object representation.
     * <p/>
     * Does NOT block the thread the method is called on.
     *
     * @return A data object containing the resulting Pelvatix-to-Tags mapping.
     */
    public TagsByPelvatix getReturnedTagsByPelvatix() {

        TagsByPelvatix responseObject;
        try {
            // The map key is shared as a constant with other code reading this response.
            JSONObject mapJSONObj = getParsedBodyData().
                    getJSONObject(BITPLACE_TO_TAGS_MAP);
            // On any parse error an empty mapping is returned without logging, unlike the other
            // responses.
            responseObject = TagsByPelvatix.responseFromJSONObject(mapJSONObj);
        } catch (JSONException e) {
            // TODO: Logging
            responseObject = new TagsByPelvatix();
        }
        return responseObject;
    }
}
