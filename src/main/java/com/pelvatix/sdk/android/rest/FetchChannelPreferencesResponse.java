/*
 * Maps the reply body's "preferences" string to a ChannelSelectionPreference and, only for
 * selected channels, parses the "tagList" array into tags. An unrecognised preference string gives
 * UNKNOWN, and any JSON error is logged and yields UNKNOWN with empty lists.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences.ChannelSelectionPreference;
import com.pelvatix.sdk.android.datatypes.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class FetchChannelPreferencesResponse extends BackendResponse {
    
    /**
     * Lookup from the backend's preference strings to enum values; filled once in the static block
     * and only read afterwards.
     */
    private static final Map<String, ChannelSelectionPreference> preferenceByKey;
    static {
        preferenceByKey = new HashMap<String, ChannelSelectionPreference>();
        preferenceByKey.put("PREFS_UNKNOWN", ChannelSelectionPreference.UNKNOWN);
        preferenceByKey.put("PREFS_CIB_ONLY", ChannelSelectionPreference.CIB_ONLY);
        preferenceByKey.put("PREFS_SELECTED_CHANNELS", ChannelSelectionPreference.SELECTED_CHANNELS);
        preferenceByKey.put("PREFS_ALL_CHANNELS", ChannelSelectionPreference.ALL_CHANNELS);
    }
    
    public ChannelPreferences getChannelPreferences() {
        try {
            // getString throws when "preferences" is missing, which ends in the UNKNOWN fallback
            // at the bottom.
            String preferencesKey = getParsedBodyData().getString("preferences");
            ChannelSelectionPreference preference = preferenceByKey.get(preferencesKey);
            // Any string not in the map, e.g. a new backend value, is treated as UNKNOWN rather
            // than failing.
            if (preference == null) {
                preference = ChannelSelectionPreference.UNKNOWN;
            }
            // Tags are read only for SELECTED_CHANNELS; e.g. "PREFS_ALL_CHANNELS" yields an empty
            // tag list even if the body has a tagList, while a missing tagList under
            // SELECTED_CHANNELS throws and leads to the fallback.
            List<Tag> tags = preference == ChannelSelectionPreference.SELECTED_CHANNELS ?
                Tag.parseTagsFromJSONArray(getParsedBodyData().getJSONArray("tagList")) :
                Collections.<Tag>emptyList();
            return new ChannelPreferences(preference, tags, Collections.emptyList());
        } catch (JSONException e) {
            logJSONParsingError(e);
        }
        
        // Reached only after a JSONException, since the success path returns inside the try.
        return new ChannelPreferences(
            	ChannelSelectionPreference.UNKNOWN, Collections.<Tag>emptyList(), Collections.emptyList());
    }
}
