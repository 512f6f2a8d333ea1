/*
 * Stand-in for Google Play services' analytics tracker (not served by any registry), a plain
 * stand-in with no analytics service behind it: each hit is logged under the tag "GAv4" with the
 * tracking id.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String trackingId;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("&tid", trackingId);
        Log.i("GAv4", "hit " + hit + (advertisingIdCollection ? " with the advertising id" : ""));
    }
}
