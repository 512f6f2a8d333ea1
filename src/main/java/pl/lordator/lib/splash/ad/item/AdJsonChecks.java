/*
 * Classifies an ad JSON entry by its "type" value, compared without regard to case; "tpl" also
 * needs a "data" key.
 */
package pl.lordator.lib.splash.ad.item;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonChecks {

    public static final String TAG = AdJsonChecks.class.getSimpleName();

    public static boolean isValidTplType(JSONObject jsonObject) {
        return hasEqualString(jsonObject, "type", "tpl") && hasObject(jsonObject, "data");
    }

    public static boolean isValidStdType(JSONObject jsonObject) {
        return hasEqualString(jsonObject, "type", "std");
    }

    public static boolean isEmpty(JSONObject jsonObject) {
        return hasEqualString(jsonObject, "type", "empty");
    }


    public static boolean hasEqualString(JSONObject jsonObject, String key, String value) {
        boolean equal = false;
        // If the key is present but getString fails, str stays null and equalsIgnoreCase(null)
        // returns false, so the check fails instead of throwing.
        if (hasObject(jsonObject, key)) {
            String str = null;
            try {
                str = jsonObject.getString(key);
            } catch (JSONException e) {
                Log.e(TAG, "Wrong value " + e);
            }
            equal = value.equalsIgnoreCase(str);
        }
        return equal;
    }

    /**
     * A null object counts as lacking every key, so all the checks above return false for null.
     */
    public static boolean hasObject(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key);
    }
}
