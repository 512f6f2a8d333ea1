package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences.ChannelSelectionPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a request that send the user's {@link ChannelPreferences}
 * to the backend.
 */
public class SendChannelPreferencesRequest extends BackendRequest {

    private final ChannelPreferences channelPreferences;

    protected SendChannelPreferencesResponse correspondingResponse = new SendChannelPreferencesResponse();

    /**
     * @param channelPreferences The channel preferences that shall be send to the backend.
     * @param baseUrlString      the base url of the invoked backend
     * @throws java.lang.NullPointerException when {@code channelPreferences} is {@code null}.
     */
    public SendChannelPreferencesRequest(ChannelPreferences channelPreferences, String baseUrlString) {
        super(baseUrlString);

        // Checked here because both the endpoint path and the request data depend on the
        // preferences.
        if (channelPreferences == null) {
            throw new NullPointerException("channelPreferences must not be null");
        }

        this.channelPreferences = channelPreferences;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {

        // TODO: Extract pref names to constants
        String pref;
        // The selection decides the endpoint rather than a request field; any unlisted value falls
        // back to selected channels.
        switch (channelPreferences.getSelectionPreference()) {
            case CIB_ONLY:
                pref = "preferNoChannels";
                break;
            case ALL_CHANNELS:
                pref = "preferAllChannels";
                break;
            case SELECTED_CHANNELS:
            default:
                pref = "preferSelectedChannels";
        }

        return String.format("uam/%s", pref);
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {

        JSONObject requestData = requestDataWithSessionAccessToken();

        // Channel ids are sent only for the selected-channels endpoint; the other two endpoints
        // take just the session token.
        if (channelPreferences.getSelectionPreference() ==
                ChannelSelectionPreference.SELECTED_CHANNELS) {
            // putOpt skips the key only on null, so an empty selection sends an empty array.
            requestData.putOpt("tagIdes",
                    new JSONArray(channelPreferences.getSelectedChannelIds()));
        }

        return requestData;
    }

    @Override
    public SendChannelPreferencesResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }
}
