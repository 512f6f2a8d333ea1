package com.gemius.sdk.stream;

/**
 * Description of an ad, sent when it starts.
 */
public class AdData extends StreamData {
    private static final long serialVersionUID = 1L;

    public void setName(String name) {
        put("name", name);
    }

    /**
     * In seconds.
     */
    public void setDuration(int duration) {
        // Sent as text, e.g. 30 becomes "30".
        put("duration", duration);
    }
}
