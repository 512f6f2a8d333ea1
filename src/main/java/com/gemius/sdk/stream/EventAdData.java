package com.gemius.sdk.stream;

/**
 * Data sent with one event of an ad: its place in the ad break and the break's size.
 */
public class EventAdData extends StreamData {
    private static final long serialVersionUID = 1L;

    public void setAutoPlay(boolean autoPlay) {
        put("autoPlay", autoPlay);
    }

    public void setAdPosition(int adPosition) {
        // Sent as text together with breakSize, e.g. position 2 in a break of 3.
        put("adPosition", adPosition);
    }

    public void setBreakSize(int breakSize) {
        put("breakSize", breakSize);
    }
}
