package com.gemius.sdk.stream;

/**
 * Data of the player itself, sent with each of its hits.
 */
public class PlayerData extends StreamData {
    /**
     * Only the setters inherited from StreamData apply to player data.
     */
    private static final long serialVersionUID = 1L;
}
