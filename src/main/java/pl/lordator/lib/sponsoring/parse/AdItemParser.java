/*
 * Turns an ad server's JSON response into an AdItem and derives that item's tracking links.
 * adItemFromResponseString parses the body and takes the first entry of the "ads" array. It routes
 * that entry to the template reader when its type is "tpl" and it has a data key, or to the
 * standard reader when its type is "std". Both readers start from AdItem(0) and set status 1 only
 * after every field has been read, so a parse error leaves a partly filled item. Any unusable
 * response yields AdItem(-1).
 */
package pl.lordator.lib.sponsoring.parse;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.lordator.lib.sponsoring.model.AdItem;

/**
 * Parses advertisement data in JSON format into AdItem objects
 */
public final class AdItemParser {
    private static final String logTag = AdItem.class.getSimpleName();

    /**
     * Parses body, takes the first entry of the "ads" array
     *
     * @param body String returned from server with additional data of ad
     */

    public static AdItem adItemFromResponseString(String body) {
        // Returned unchanged when the body is empty or not JSON, "ads" is missing or empty, the
        // first entry is not an object, or its type matches neither reader.
        AdItem adItem = new AdItem(-1);
        if (!TextUtils.isEmpty(body)) {
            JSONObject json = parseJsonObject(body);
            if (json != null) {
                JSONArray ads = json.optJSONArray("ads");
                if (ads != null && ads.length() > 0) {
                    JSONObject jsonAd = null;
                    try {
                        // Only the first ad is used; a non-object entry leaves no ad.
                        Object first = ads.get(0);
                        if (first instanceof JSONObject) {
                            jsonAd = (JSONObject) first;
                        }
                    } catch (JSONException ex) {
                        Log.e(logTag, "Wrong parsing jsonObject" + ex.getLocalizedMessage());
                    }
                    if (jsonAd != null) {
                        // The template check runs first, and type matching ignores case, as done
                        // in JsonHelper.
                        if (JsonHelper.isValidTplType(jsonAd)) {
                            adItem = parseTplAd(jsonAd);
                        } else if (JsonHelper.isValidStdType(jsonAd)) {
                            adItem = adItemFromJsonObject(jsonAd);
                        }
                    }
                }
            }
        }
        return adItem;
    }

    /**
     * Expected shape: data.meta holds width, height, adclick and actioncount, and data.fields
     * holds audit, audit2, image, click, ver and background_color.
     */
    private static AdItem parseTplAd(JSONObject ad) {
        AdItem adItemData = new AdItem(0);
        adItemData.setType("tpl");
        try {
            // get throws on a missing key and the casts throw on a non-object value, and both end
            // in the catch below; the opt readers instead fall back to 0 or an empty string.
            JSONObject jsonData = (JSONObject) ad.get("data");
            if (jsonData != null) {
                JSONObject jsonMeta = (JSONObject) jsonData.get("meta");
                if (jsonMeta != null) {
                    adItemData.setWidth(jsonMeta.optInt("width"));
                    adItemData.setHeight(jsonMeta.optInt("height"));
                    adItemData.setAdClick(jsonMeta.optString("adclick"));
                    adItemData.setActionCount(jsonMeta.optString("actioncount"));
                    JSONObject jsonFields = (JSONObject) jsonData.get("fields");
                    if (jsonFields != null) {
                        adItemData.setAudit(jsonFields.optString("audit"));
                        adItemData.setAudit2(jsonFields.optString("audit2"));
                        adItemData.setImage(jsonFields.optString("image"));
                        adItemData.setClick(jsonFields.optString("click"));
                        adItemData.setVersion(jsonFields.optLong("ver"));
                        adItemData.setBrandingBackgroundColor(jsonFields.optString("background_color"));
                        adItemData.calculatePixelDimensions();
                        // Status is set last, so an item without a fields object keeps status 0
                        // while still holding the meta values.
                        adItemData.setStatus(1);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(logTag, "Wrong parsing data from json response" + ex.getLocalizedMessage());
        }
        return adItemData;
    }


    /**
     * Returns null for an empty string or invalid JSON, after logging the parse error.
     */
    private static JSONObject parseJsonObject(String body) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(body)) {
            try {
                json = new JSONObject(body);
            } catch (JSONException ex) {
                Log.e(logTag, "jsonObjectFromJsonString " + ex.getLocalizedMessage(), ex);
            }
        }
        return json;
    }

    /**
     * Standard ads carry their fields as a JSON string under "html", which is parsed a second time
     * here; unlike template ads, they provide no adclick or actioncount.
     */
    public static AdItem adItemFromJsonObject(JSONObject jsonObject) {
        AdItem adItem = new AdItem(0);
        adItem.setType("std");
        try {
            // A non-string html value fails the cast and is caught below, leaving status 0.
            String data = jsonObject.has("html") ? (String) jsonObject.get("html") : null;
            if (data != null) {
                JSONObject json = parseJsonObject(data);
                if (json != null) {
                    adItem.setImage(json.optString("image"));
                    adItem.setWidth(json.optInt("width"));
                    adItem.setHeight(json.optInt("height"));
                    adItem.setAudit(json.optString("audit"));
                    adItem.setAudit2(json.optString("audit2"));
                    adItem.setClick(json.optString("click"));
                    adItem.setVersion(json.optLong("ver"));
                    adItem.setBrandingBackgroundColor(json.optString("background_color"));
                    adItem.calculatePixelDimensions();
                    adItem.setStatus(1);
                }
            }
        } catch (Exception ex) {
            Log.e(logTag, "Wrong parsing data from json response" + ex.getLocalizedMessage());
        }
        return adItem;
    }

    /**
     * A null item gives an empty list; otherwise the order is audit, then audit2, then a view link
     * when actioncount is set, and the audit values are added even when empty.
     */
    public static List<String> getTrackingInfo(AdItem adItem) {
        List<String> links = new ArrayList<>();
        if (adItem != null) {
            links.add(adItem.getAudit());
            links.add(adItem.getAudit2());
            if (!TextUtils.isEmpty(adItem.getActionCount())) {
                // The current time in milliseconds is appended as the query: an actioncount of
                // "abc/" at 12345 ms gives "abc/view?12345".
                links.add(String.format("%sview?%s", adItem.getActionCount(), Long.toString(System.currentTimeMillis())));
            }
        }
        return links;
    }
}
