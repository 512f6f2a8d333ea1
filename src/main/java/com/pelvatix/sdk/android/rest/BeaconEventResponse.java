package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.BeaconIdentifierSet;
import com.pelvatix.sdk.android.datatypes.BeaconBitplace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the reply's "data" object into a BeaconBitplace. It then overwrites the bitplace's
 * identifiers with those the request was made for and marks it fully detailed, matching the "FULL"
 * content the request asks for.
 */
public class BeaconEventResponse extends BackendResponse {

    private final BeaconIdentifierSet beaconIdentifierSet;

    public BeaconEventResponse(BeaconIdentifierSet beaconIdentifierSet) {
        this.beaconIdentifierSet = beaconIdentifierSet;
    }

    public BeaconBitplace getBeaconBitplace() {
        BeaconBitplace beaconBitplace = new BeaconBitplace();

        try {
            JSONObject dataJsonObject = getParsedBodyData();
            beaconBitplace.fromJSONObject(dataJsonObject);
            beaconBitplace.setProximityUUID(beaconIdentifierSet.getProximityUUID());
            beaconBitplace.setMajor(beaconIdentifierSet.getMajor());
            beaconBitplace.setMinor(beaconIdentifierSet.getMinor());
            beaconBitplace.setRetrievedDetailLevel("FULL");
        } catch (JSONException e) {
            // If reading the data throws, the identifier setters are skipped and the bitplace is
            // returned as filled so far.
            logJSONParsingError(e);
        }

        return beaconBitplace;
    }

}
