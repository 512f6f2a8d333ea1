/*
 * Turns the parsed reply body into one flat list of beacon UUID strings, taken from the "own" and
 * "foreign" arrays under "beaconUUIDs". Own entries come first, then foreign ones. When the body
 * cannot be parsed as expected, the parsing error is logged and an empty list is returned.
 */
package com.pelvatix.sdk.android.rest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchBeaconUUIDsResponse extends BackendResponse {

    public List<String> getBeaconUUIDs() {
        List<String> beaconUUIDs;
        try {
            // getJSONObject throws when "beaconUUIDs" is missing, which leads to the empty-list
            // fallback below, while either array may be absent and is then skipped.
            JSONObject beaconUuidsData = getParsedBodyData().getJSONObject("beaconUUIDs");
            final JSONArray ownBeaconUUIds = beaconUuidsData.optJSONArray("own");
            final JSONArray foreignBeaconUUIds = beaconUuidsData.optJSONArray("foreign");
            final int ownSize = (ownBeaconUUIds != null) ? ownBeaconUUIds.length() : 0;
            final int foreignSize = (foreignBeaconUUIds != null) ? foreignBeaconUUIds.length() : 0;
            // Capacity is the sum of both array lengths, e.g. 3 own and 2 foreign give 5.
            beaconUUIDs = new ArrayList<String>(ownSize + foreignSize);
            
            // Order matters to callers reading the list: own UUIDs are added before foreign ones.
            addUuids(ownBeaconUUIds, beaconUUIDs);
            addUuids(foreignBeaconUUIds, beaconUUIDs);
        } catch (JSONException e) {
            logJSONParsingError(e);
            beaconUUIDs = Collections.emptyList();
        }
        return beaconUUIDs;
    }

    private void addUuids(final JSONArray ownBeaconUUIds, final List<String> beaconUUIDs) {
        if (ownBeaconUUIds != null) {
            for (int i = 0, size = ownBeaconUUIds.length(); i < size; i++) {
                // Each array element is an object whose "uuid" field supplies the string.
                final String uuid = ownBeaconUUIds.optJSONObject(i).optString("uuid");
                if (uuid != null) {
                    beaconUUIDs.add(uuid);
                }
            }
        }
    }
}
