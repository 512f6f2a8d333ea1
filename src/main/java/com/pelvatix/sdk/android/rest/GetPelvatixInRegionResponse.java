/*
 * Supplies the two per-item parsers the radius response base class calls, turning geo items into
 * Bitplace and beacon items into BeaconBitplace. Both results are tagged with the detail level the
 * base class reports as retrieved. Callers receive both kinds as Bitplace.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.BeaconBitplace;
import com.pelvatix.sdk.android.datatypes.Bitplace;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPelvatixInRegionResponse extends PelvatixInRadiusResponse<Bitplace> {
    
    @Override
    protected Bitplace geoBitplaceFromJSONObject(JSONObject geoBitplaceJson, String geoBitpaceId) throws JSONException {
        // Geo items go through the static factory on Bitplace, while beacon items below are built
        // as BeaconBitplace and filled in place.
        Bitplace bitplace = Bitplace.bitplaceFromJSONObject(geoBitplaceJson);
        bitplace.setRetrievedDetailLevel(getRetrievedDetailLevel());
        return bitplace;
    }
    
    @Override
    protected Bitplace beaconBitplaceFromJSONObject(JSONObject beaconBitplaceJson, String beaconBitplaceId) throws JSONException {
        BeaconBitplace bitplace = new BeaconBitplace();
        bitplace.fromJSONObject(beaconBitplaceJson);
        bitplace.setRetrievedDetailLevel(getRetrievedDetailLevel());
        return bitplace;
    }
}
