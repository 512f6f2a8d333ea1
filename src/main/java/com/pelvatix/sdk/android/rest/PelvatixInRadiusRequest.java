/*
 * Builds a POST asking for items within a radius of a point. The body carries the session token,
 * the coordinates and radius as strings, the detail level chosen by the subclass and an optional
 * type filter. Building the body also copies the coordinates, radius and detail level onto the
 * paired response, so the response learns them only when getBody first builds the body. Subclasses
 * supply the endpoint path, the response and the detail level.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.BitplaceType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic request for searching pelvatix inside a radius from a given initial point.
 * Subclasses specify the content detail level that should be loaded.
 */
public abstract class PelvatixInRadiusRequest extends BackendRequest {

    private double latitude;
    private double longitude;
    private double radius;
	private final int typeFilter;

    public PelvatixInRadiusRequest(String baseURL, double latitude, double longitude, double radius, int typeFilter) {
        super(baseURL);
        
        setLatitude(latitude);
        setLongitude(longitude);
        setRadius(radius);
		this.typeFilter = typeFilter;
    }

    @Override
    public BackendRequest.Method getMethod() {
        return BackendRequest.Method.POST;
    }

    @Override
    public abstract PelvatixInRadiusResponse getCorrespondingResponseInstance();

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject data = requestDataWithSessionAccessToken();
        // Numbers are sent as text through String.valueOf, so a latitude of 52.5 is sent as
        // "52.5".
        data.putOpt("latitude", String.valueOf(latitude));
        data.putOpt("longitude", String.valueOf(longitude));
        data.putOpt("radius", String.valueOf(radius));
        data.putOpt("content", getContentDetailLevel());

        String type = null;
        // No type field is sent when the filter is empty or covers all types. Otherwise the geo
        // type takes precedence over beacon, and a filter with neither leaves the field out.
        if (!BitplaceType.hasNoTypes(typeFilter) && !BitplaceType.isAllTypes(typeFilter)) {
            if(BitplaceType.hasGeoBitplaceType(typeFilter)) {
                type = "GEOFENCE";
            } else if(BitplaceType.hasBeaconBitplaceType(typeFilter)) {
                type = "BEACON";
            }
        }

        if (type != null) {
            data.put("type", type);
        }
        
        // update the corresponding response parameters
        this.getCorrespondingResponseInstance()
            .setLatitude(latitude)
            .setLongitude(longitude)
            .setRadius(radius)
            .setRetrievedDetailLevel(this.getContentDetailLevel());

        return data;
    }

    /**
     * These setters leave any body already cached by getBody unchanged, so set values before the
     * body is first built.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    protected double getLatitude() {
        return latitude;
    }

    protected double getLongitude() {
        return longitude;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    protected abstract String getContentDetailLevel();
}
