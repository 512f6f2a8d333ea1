/*
 * Reads the items returned by a radius search out of the reply's "data" object and builds one T
 * per entry through the two subclass factories: geo entries come from "pelvatixDtoList" and beacon
 * entries from "beaconsDtoList". Each list and their concatenation are cached in fields that
 * onResponseChanged clears when setResponseString installs a new body. The request sets the
 * coordinates, radius and detail level on this response while it builds its body, and the detail
 * level is passed to each factory call.
 */
package com.pelvatix.sdk.android.rest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses geo and beacon pelvatix from the response data. The parsed lists are cached until the
 * response string changes.
 */
public abstract class PelvatixInRadiusResponse<T> extends BackendResponse {
    /**
     * The combined geo-then-beacon list. Null means it has not yet been built for the current
     * body.
     */
    private ArrayList<T> pelvatixCache;
	private List<T> geoPelvatixCache;
	private List<T> beaconPelvatixCache;

    private double latitude;
    private double longitude;
    private double radius;
    private String retrievedDetailLevel;

    public PelvatixInRadiusResponse() {
    }

    public PelvatixInRadiusResponse<T> setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public PelvatixInRadiusResponse<T> setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public PelvatixInRadiusResponse<T> setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public double getRadius() {
        return radius;
    }

    public PelvatixInRadiusResponse<T> setRetrievedDetailLevel(String retrievedDetailLevel) {
        this.retrievedDetailLevel = retrievedDetailLevel;
        return this;
    }

    public String getRetrievedDetailLevel() {
        return retrievedDetailLevel;
    }

    public List<T> getReturnedGeoPelvatix() {
		List<T> geoPelvatixList;
		// A non-null cache means this body parsed successfully before. The same list object is
		// returned each time, so callers share it.
		if(geoPelvatixCache != null) {
			geoPelvatixList = geoPelvatixCache;
		} else {
			try {
				JSONObject dataJsonObject = getParsedBodyData();
				JSONArray pelvatixJsonArray = dataJsonObject.getJSONArray("pelvatixDtoList");
				int pelvatixCount = pelvatixJsonArray.length();
				geoPelvatixList = new ArrayList<T>(pelvatixCount);
				for(int i = 0; i < pelvatixCount; i++) {
					T bitplace = geoBitplaceFromJSONObject(pelvatixJsonArray.getJSONObject(i), retrievedDetailLevel);
					geoPelvatixList.add(bitplace);
				}

				geoPelvatixCache = geoPelvatixList;
			} catch (JSONException e) {
				logJSONParsingError(e);
				// creates empty instance
				geoPelvatixList = new ArrayList<T>(0);
			}
		}
		return geoPelvatixList;
    }

	public List<T> getReturnedBeaconPelvatix() {
		List<T> beaconPelvatixList;
		if(beaconPelvatixCache != null) {
			beaconPelvatixList = beaconPelvatixCache;
		} else {
			try {
				JSONObject dataJsonObject = getParsedBodyData();
				JSONArray pelvatixJsonArray = dataJsonObject.getJSONArray("beaconsDtoList");
				int pelvatixCount = pelvatixJsonArray.length();
				beaconPelvatixList = new ArrayList<T>(pelvatixCount);

				for(int i = 0; i < pelvatixCount; i++) {
					T bitplace = beaconBitplaceFromJSONObject(pelvatixJsonArray.getJSONObject(i), retrievedDetailLevel);
					beaconPelvatixList.add(bitplace);
				}

				beaconPelvatixCache = beaconPelvatixList;
			} catch (JSONException e) {
				logJSONParsingError(e);
				// creates empty instance
				beaconPelvatixList = new ArrayList<T>(0);
			}
		}

		return beaconPelvatixList;
	}

    /**
     * @return list of the returned geo pelvatix followed by the returned beacon pelvatix.
     */
    public ArrayList<T> getReturnedPelvatix() {
        ArrayList<T> returnedPelvatix;
        if (pelvatixCache != null) {
            returnedPelvatix = pelvatixCache;
        } else {
            // Geo pelvatix come first, then beacon pelvatix.
            List<T> returnedGeoPelvatix = getReturnedGeoPelvatix();
            List<T> returnedBeaconPelvatix = getReturnedBeaconPelvatix();
            // Example: two geo and three beacon items give a list sized exactly five, ordered g1,
            // g2, b1, b2, b3.
            returnedPelvatix = new ArrayList<T>(returnedGeoPelvatix.size() + returnedBeaconPelvatix.size());
            returnedPelvatix.addAll(returnedGeoPelvatix);
            returnedPelvatix.addAll(returnedBeaconPelvatix);

            // Cached even when a part came back empty from a parse error, so that part is not
            // retried until the response string changes.
            pelvatixCache = returnedPelvatix;
        }

        return returnedPelvatix;
    }

    @Override
    protected void onResponseChanged() {
        super.onResponseChanged();
		// All three must be cleared because each getter returns its cache whenever it is non-null.
		geoPelvatixCache = null;
		beaconPelvatixCache = null;
        pelvatixCache = null;
    }

    public long getReturnedTrackedRadius() {
		long radius;
		try {
			JSONObject dataJsonObject = getParsedBodyData();
			// Read fresh on each call from the cached parse. For example, "trackedRadius": 1500
			// gives 1500, and a missing field or data object gives 0.
			radius = dataJsonObject.getLong("trackedRadius");
		} catch(JSONException e) {
			logJSONParsingError(e);
			radius = 0L;
		}

		return radius;
    }

	protected abstract T geoBitplaceFromJSONObject(JSONObject bitplaceJSON, String retrievedDetailLevel) throws JSONException;
	protected abstract T beaconBitplaceFromJSONObject(JSONObject jsonObject, String retrievedDetailLevel) throws JSONException;
}
