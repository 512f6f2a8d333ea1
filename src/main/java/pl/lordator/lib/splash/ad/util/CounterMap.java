package pl.lordator.lib.splash.ad.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CounterMap - counts statistics of events.
 */
public class CounterMap {
    private static final String TAG = CounterMap.class.getSimpleName();
    /**
     * Keys are event URLs and values are how many times each is still pending. This class does no
     * synchronisation.
     */
    private HashMap<String, AtomicInteger> counts = new HashMap<>();

    /**
     * Adds event to statistics.
     *
     * @param key the event to increment
     * @return the current counter for key or 0 if the key is empty
     */
    public int increment(String key) {
        int res;
        // Empty or null keys are never stored.
        if (TextUtils.isEmpty(key)) {
            res = 0;
        } else {
            AtomicInteger current = counts.get(key);
            if (current == null) {
                counts.put(key, new AtomicInteger(1));
                res = 1;
            } else {
                res = current.incrementAndGet();
            }
        }
        return res;
    }

    /**
     * Decrement statistic.
     *
     * @param key the event to decrement
     * @return the current counter for key or {@code Integer.MIN_VALUE} if the key is not
     * found in the map
     */
    public int decrement(String key) {
        int res;
        AtomicInteger current = counts.get(key);
        if (current == null) {
            res = Integer.MIN_VALUE;
        } else {
            // A count of 1 or less removes the key, so no stored entry ever holds zero. A missing
            // key returns Integer.MIN_VALUE rather than throwing.
            if (current.get() <= 1) {
                counts.remove(key);
                res = 0;
            } else {
                res = current.decrementAndGet();
            }
        }
        return res;
    }

    public Set<Map.Entry<String, AtomicInteger>> getAll() {
        // This returns the live entry set and not a copy, so changes made while iterating it
        // affect the map.
        return counts.entrySet();
    }

    /**
     * Convert counter to JSON object.
     */
    public JSONObject toJson() {
        // The JSON object maps each key to its count, for example {"u":2}.
        return new JSONObject(counts);
    }

    /**
     * Convert counter to string for storing in preferences.
     */
    public String toJsonString() {
        return toJson().toString();
    }

    /**
     * Empty or unparsable input leaves the map unchanged. A parse error is only logged.
     */
    public void putAll(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                putAll(new JSONObject(jsonString));
            } catch (JSONException e) {
                Log.e(TAG, "putAll " + e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Put statistics to map from json object
     */
    public void putAll(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            AtomicInteger value;
            // optInt gives 0 for non-numeric values. A new key with 0 is stored as is and sends
            // nothing.
            value = new AtomicInteger(jsonObject.optInt(key));
            // An existing key is merged by adding counts. For example, 2 in memory plus 3 from
            // JSON gives 5.
            if (counts.containsKey(key)) { //simplistic merge
                for (int i = 0; i < value.get(); i++) {
                    increment(key);
                }
            } else {
                counts.put(key, value);
            }
        }
    }

    @Override
    public String toString() {
        return counts.toString();
    }

}
