package com.gemius.sdk.stream;

/**
 * Data sent with one event of a program.
 */
public class EventProgramData extends StreamData {
    private static final long serialVersionUID = 1L;

    public void setAutoPlay(boolean autoPlay) {
        put("autoPlay", autoPlay);
    }

    /**
     * Sent under the key "partID" as text.
     */
    public void setPartID(int partId) {
        put("partID", partId);
    }
}
