/*
 * Turns the ad server's JSON response into an AdItem, reading only the first entry of the "ads"
 * array. The entry's "type" picks the path: "tpl" with a "data" key goes to parseTplAd, "std" goes
 * to adItemFromJsonObject, and "empty" gives a status 0 item. Anything else, including an empty or
 * unparsable response, keeps the status -1 item. Both parsers start at status 0 and set 1 only
 * after their fields are read, so a partial parse reports no ad rather than an ad.
 */
package pl.lordator.lib.splash.ad.item;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdItemParser {
    private static final String TAG = AdItem.class.getSimpleName();


    public static AdItem adItemFromResponseString(String response) {
        AdItem item = new AdItem(-1);

        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = parseJsonObject(response);

            if (jsonObject != null) {

                JSONArray adArray = jsonObject.optJSONArray("ads");
                if (adArray != null && adArray.length() > 0) {

                    JSONObject adObject = null;
                    try {
                        Object first = adArray.get(0);
                        // A first element that is not an object leaves adObject null, so the
                        // result stays the -1 item.
                        if (first instanceof JSONObject) {
                            adObject = (JSONObject) first;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Wrong parsing jsonObject" + e.getLocalizedMessage());
                    }

                    if (adObject != null) {
                        // An entry typed tpl but without a "data" key fails this check and also
                        // the std and empty checks, so it stays -1.
                        if (AdJsonChecks.isValidTplType(adObject)) {
                            item = parseTplAd(adObject);
                        } else if (AdJsonChecks.isValidStdType(adObject)) {
                            item = adItemFromJsonObject(adObject);
                        } else if (AdJsonChecks.isEmpty(adObject)) {
                            item = new AdItem(0);
                        }
                    }

                }
            }
        }


        return item;
    }

    private static AdItem parseTplAd(JSONObject jsonObject) {
        AdItem adItem = new AdItem(0);
        adItem.setType("tpl");
        try {
            // get throws JSONException for a missing key and the cast throws ClassCastException
            // for a non-object; both land in the catch below, leaving status 0 with whatever
            // fields were already set.
            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            if (dataObject != null) {
                JSONObject metaObject = (JSONObject) dataObject.get("meta");
                if (metaObject != null) {

                    adItem.setWidth(metaObject.optInt("width"));
                    adItem.setHeight(metaObject.optInt("height"));
                    adItem.setAdClick(metaObject.optString("adclick"));
                    adItem.setActionCount(metaObject.optString("actioncount"));


                    // ver may be a yyyyMMddHHmmss string or a Long of epoch milliseconds; any
                    // other type only logs and leaves the version at 0.
                    Date date = parseVersionDate(metaObject.opt("ver"));
                    if (date != null) {
                        adItem.setVersion(date.getTime());
                    } else {
                        Log.e(TAG, "Wrong date format during parsing version field");
                    }

                    JSONObject fieldsObject = (JSONObject) dataObject.get("fields");
                    if (fieldsObject != null) {
                        adItem.setAudit(fieldsObject.optString("audit"));
                        adItem.setAudit2(fieldsObject.optString("audit2"));
                        adItem.setImage(fieldsObject.optString("image"));
                        adItem.setClick(fieldsObject.optString("click"));
                        adItem.setText(fieldsObject.optString("txt"));
                        adItem.setTextColor(fieldsObject.optString("font_color"));
                        adItem.setTime(fieldsObject.optInt("time"));
                        // Pixel sizes are derived from the width and height set above, so this
                        // must come after those setters.
                        adItem.calculatePixelDimensions();
                        adItem.setStatus(1);
                    }
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "Wrong parsing data from json response" + e.getLocalizedMessage());
        }

        return adItem;
    }

    private static Date parseVersionDate(Object v) {
        Date versionDate = null;
        if (v instanceof String) {
            String dateStr = ((String) v);
            // The pattern is read in the default locale and time zone, so the same string can give
            // different millisecond versions on devices in different zones.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            try {
                versionDate = simpleDateFormat.parse(dateStr);
            } catch (ParseException e) {
                Log.e(TAG, "Wrong date format in ver field inside JSON. String date: " + dateStr + " Exception " + e.getLocalizedMessage());
            }
        } else if (v instanceof Long) {
            long time = (Long) v;
            versionDate = new Date(time);
        } else {
            Log.e(TAG, "Wrong date format during parsing JSON" + v);
        }
        return versionDate;
    }

    /**
     * Shared by the outer response and the nested html string; null or empty input and malformed
     * JSON all return null.
     */
    private static JSONObject parseJsonObject(String response) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                Log.e(TAG, "jsonObjectFromJsonString " + e.getLocalizedMessage(), e);
            }
        }
        return jsonObject;
    }

    public static AdItem adItemFromJsonObject(JSONObject jsonObject) {
        AdItem adItem = new AdItem(0);

        adItem.setType("std");
        try {
            // The std payload is JSON encoded as a string inside "html", so it is parsed a second
            // time; a non-string html value throws ClassCastException, which is caught and leaves
            // status 0.
            String html = jsonObject.has("html") ? (String) jsonObject.get("html") : null;
            if (html != null) {
                JSONObject innerJsonObject = parseJsonObject(html);
                if (innerJsonObject != null) {
                    adItem.setImage(innerJsonObject.optString("image"));
                    adItem.setWidth(innerJsonObject.optInt("width"));
                    adItem.setHeight(innerJsonObject.optInt("height"));
                    adItem.setAudit(innerJsonObject.optString("audit"));
                    adItem.setAudit2(innerJsonObject.optString("audit2"));
                    adItem.setClick(innerJsonObject.optString("click"));
                    // Unlike the tpl path, ver is read here only as a number, defaulting to 0 when
                    // absent.
                    adItem.setVersion(innerJsonObject.optLong("ver"));
                    adItem.calculatePixelDimensions();
                    adItem.setStatus(1);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Wrong parsing data from json response" + e.getLocalizedMessage());
        }

        return adItem;
    }
}
