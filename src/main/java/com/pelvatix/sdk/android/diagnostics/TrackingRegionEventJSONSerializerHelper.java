/*
 * A static helper that the region event serializers share. It writes fixed keys into a JSONObject
 * that the caller passes in. The registration event uses this to put the region at the top level
 * of its JSON. The trim event passes a fresh object for each region.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Writes a tracking region into an event's JSON: its centre, its radius and the ids of its geo and
 * beacon pelvatix.
 */
final class TrackingRegionEventJSONSerializerHelper {

    /**
     * The private constructor means no instances are made; only the static methods are used.
     */
    private TrackingRegionEventJSONSerializerHelper() {
    }

    /**
     * The region and both of its lists must be non-null, because each is dereferenced. org.json's
     * put(String, double) throws JSONException for NaN or infinite coordinates or radius.
     */
    static void writeRegionToJson(TrackingRegion region, JSONObject json) throws JSONException {
        json.put("region_latitude", region.getLatitude());
        json.put("region_longitude", region.getLongitude());
        json.put("region_radius", region.getRadius());
        json.put("geo_pelvatix", idsOf(region.getGeoPelvatix()));
        json.put("beacon_pelvatix", idsOf(region.getBeaconPelvatix()));
    }

    /**
     * The ids keep the order of the list; an empty list gives an empty array [].
     */
    private static JSONArray idsOf(List<UpdateRegionBitplace> pelvatix) {
        JSONArray ids = new JSONArray();
        for (UpdateRegionBitplace bitplace : pelvatix) {
            ids.put(bitplace.getBitplaceId());
        }
        return ids;
    }
}
