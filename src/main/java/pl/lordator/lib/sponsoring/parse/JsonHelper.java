/*
 * Filters that classify an ad JSON object by its "type" key; hasObject treats a null object as
 * lacking every key.
 */
package pl.lordator.lib.sponsoring.parse;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that holds filters to json objects
 */
public class JsonHelper {
    public final static String logTag = JsonHelper.class.getSimpleName();

    /**
     * Template ads also need a data key, although its value type is not checked here.
     */
    public static boolean isValidTplType(JSONObject json) {
        return hasEqualString(json, "type", "tpl") && hasObject(json, "data");
    }

    public static boolean isValidStdType(JSONObject json) {
        return hasEqualString(json, "type", "std");
    }

    /**
     * Matching ignores case, so "TPL" passes; a missing key, or a value that getString rejects,
     * compares as null and fails.
     */
    public static boolean hasEqualString(JSONObject json, String name, String value) {
        if (!hasObject(json, name)) return false;
        String currentValue = null;
        try {
            currentValue = json.getString(name);
        } catch (JSONException ex) {
            Log.e(logTag, "Wrong value " + ex);
        }
        return value.equalsIgnoreCase(currentValue);
    }

    public static boolean hasObject(JSONObject json, String name) {
        if (json == null) return false;
        return json.has(name);
    }
}
