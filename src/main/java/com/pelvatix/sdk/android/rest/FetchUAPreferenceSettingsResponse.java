/*
 * Builds UAPreferenceSettings from the integer "uaPreferenceMaxChannelCount" in the reply body.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.UAPreferenceSettings;

import org.json.JSONException;

public class FetchUAPreferenceSettingsResponse extends BackendResponse {

    public UAPreferenceSettings getUAPreferenceSettings() {
        try {
            int maxChannelCount = getParsedBodyData().getInt("uaPreferenceMaxChannelCount");
            return new UAPreferenceSettings(maxChannelCount);
        } catch (JSONException e) {
            logJSONParsingError(e);
        }

        // A JSON error, such as the key being absent or not an int, is logged and gives a max
        // channel count of -1.
        return new UAPreferenceSettings(-1);
    }
}
