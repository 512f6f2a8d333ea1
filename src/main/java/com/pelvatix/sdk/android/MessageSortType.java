package com.pelvatix.sdk.android;

/**
 * Order of the inbox messages; the name is sent to the backend as the sort type.
 */
public enum MessageSortType {
    /**
     * Renaming a constant changes the sort type sent to the backend.
     */
    DATE,
    DISTANCE
}
