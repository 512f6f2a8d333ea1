package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.BeaconIdentifierSet;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a POST to "tm/beaconEvent" that reports an entry event for one beacon and asks for full
 * content. The body carries the session token and the beacon's UUID, major and minor. The paired
 * response is created once from the same identifier set and returned on every call, so it can
 * stamp those identifiers onto the parsed bitplace.
 */
public class BeaconEventRequest extends BackendRequest {
    private final BeaconIdentifierSet beaconIdentifierSet;
    private final BeaconEventResponse beaconEventResponse;

    /**
     * Instantiate a new beacon event request.
     *
     * @param baseURL             base URL of the backend
     * @param beaconIdentifierSet the identifier set of the beacon bitplace to retrieve
     */
    public BeaconEventRequest(String baseURL, BeaconIdentifierSet beaconIdentifierSet) {
        super(baseURL);
        this.beaconIdentifierSet = beaconIdentifierSet;
        beaconEventResponse = new BeaconEventResponse(beaconIdentifierSet);
    }

    @Override
    public BackendRequest.Method getMethod() {
        return BackendRequest.Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "tm/beaconEvent";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject data = requestDataWithSessionAccessToken();
        // putOpt skips null values, so a missing UUID, major or minor is left out of the body
        // rather than sent as null.
        data.putOpt("eventType", BitplaceEvent.EventType.BitplaceIN.name());
        data.putOpt("uuid", beaconIdentifierSet.getProximityUUID());
        data.putOpt("major", beaconIdentifierSet.getMajor());
        data.putOpt("minor", beaconIdentifierSet.getMinor());
        data.putOpt("content", "FULL");
        return data;
    }

    @Override
    public BeaconEventResponse getCorrespondingResponseInstance() {
        return beaconEventResponse;
    }
}
