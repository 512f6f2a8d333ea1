package com.gemius.sdk.stream;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values that a stream hit carries, by name; the playback settings are common to all kinds.
 */
public abstract class StreamData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Insertion-ordered, so parameters go out in the order they were first set. Setting a key
     * again keeps its place.
     */
    final Map<String, String> values = new LinkedHashMap<String, String>();

    final void put(String name, Object value) {
        // Null clears an earlier value instead of sending "null".
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, String.valueOf(value));
        }
    }

    public void setResolution(String resolution) {
        put("resolution", resolution);
    }

    public void setQuality(String quality) {
        put("quality", quality);
    }

    public void setVolume(int volume) {
        put("volume", volume);
    }
}
