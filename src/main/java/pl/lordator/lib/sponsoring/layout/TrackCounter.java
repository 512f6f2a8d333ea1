/*
 * Keeps a per-key count of pending hits in a map of AtomicInteger values, keyed by tracking
 * address. increment and decrement adjust one key, and putAll merges in counts from JSON text of
 * the kind toJson produces. A key stays in the map only while it has something to count, because
 * decrement drops it instead of letting it fall below one.
 */
package pl.lordator.lib.sponsoring.layout;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data structure used to count when tracking should be fired for each tracker server
 */
public class TrackCounter {

    private static final String TAG = TrackCounter.class.getSimpleName();
    private Map<String, AtomicInteger> counts = new HashMap<>();

    /**
     * Empty or null keys are never counted and yield 0; a new key starts at 1 and an existing one
     * rises by one, so two calls on the same address give 1 then 2.
     */
    public int increment(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        AtomicInteger count = counts.get(s);
        if (count == null) {
            counts.put(s, new AtomicInteger(1));
            return 1;
        }
        return count.incrementAndGet();
    }

    public int decrement(String s) {
        AtomicInteger current = counts.get(s);
        // Integer.MIN_VALUE marks a key that is not being counted
        if (current == null) {
            return Integer.MIN_VALUE;
        }
        // A count of 1 or less is removed rather than reaching 0, so the map holds no exhausted
        // keys.
        if (current.get() > 1) {
            return current.decrementAndGet();
        } else {
            counts.remove(s);
            return 0;
        }
    }

    public Set<Map.Entry<String, AtomicInteger>> getAll() {
        // The returned set is a new HashSet, so callers may iterate it while the map changes, but
        // the AtomicInteger values are the map's own.
        return new HashSet<>(counts.entrySet());
    }

    public JSONObject toJson() {
        return new JSONObject(new HashMap(counts));
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public void putAll(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                putAll(json);
            } catch (JSONException e) {
                Log.e(TAG, "putAll " + e.getLocalizedMessage(), e);
            }
        }
    }

    public void putAll(JSONObject json) {
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String next = it.next();
            AtomicInteger check = new AtomicInteger(json.optInt(next));
            // Counts merge by adding, so a stored 2 merged with a JSON value of 3 becomes 5; a
            // missing or non-numeric value reads as 0 through optInt.
            if (!counts.containsKey(next)) {
                counts.put(next, check);
            } else {
                for (int i = 0; i < check.get(); i++) {
                    increment(next);
                }
            }
        }
    }

    @Override
    public String toString() {
        return counts.toString();
    }
}
