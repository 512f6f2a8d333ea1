package com.pelvatix.sdk.android.rest;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Contains the IDs that were queried via a {@link GetTagIdsByTagsRequest}.
 */
public class GetTagIdsByTagsResponse extends BackendResponse {

    /**
     * Retrieves the Pelvatix Tag IDs contained in this response.
     * <p/>
     * Does NOT block the thread on which this method is called.
     *
     * @return the Pelvatix Tag IDs returned by the backend. An empty arrays represents errors.
     */
    public long[] getReturnedTagIds() {
        long[] returnedIds;
        try {
            // A missing list or any non-numeric entry discards all IDs and returns an empty array,
            // so an empty result may also mean no tags matched.
            JSONArray tagIdsJSONArray = getParsedBodyData().getJSONArray("tagIdsList");
            int numberOfTagIds = tagIdsJSONArray.length();
            returnedIds = new long[numberOfTagIds];
            for (int idx = 0; idx < numberOfTagIds; ++idx) {
                returnedIds[idx] = tagIdsJSONArray.getLong(idx);
            }
        } catch (JSONException e) {
            returnedIds = new long[0];
            logJSONParsingError(e);
        }

        return returnedIds;
    }
}
