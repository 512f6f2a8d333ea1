package com.pelvatix.sdk.android;

/**
 * Represents a store for data related to the current session.
 */
interface SessionStore {
    /**
     * Stores the session id for the current session.
     */
    void setSessionId(String value);
    void setUserId(String value);
    String getUserToken();
    void clear();
    String getDeviceId();
}
