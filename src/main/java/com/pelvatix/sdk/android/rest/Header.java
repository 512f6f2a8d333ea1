package com.pelvatix.sdk.android.rest;

/**
 * Represents the HTTP headers used by the Pelvatix Client SDK.
 */
public enum Header {
    CONTENT_TYPE("content-type"),
    SDK_VERSION("X-BP-SDK-VERSION"),
    UA_RELEASE("X-BP-RELEASE"),
    /**
     * The session access token is carried under this key, despite its user id name.
     */
    SESSION_ACCESS_TOKEN("X-BP-USERID");

    /**
     * Header keys are fixed per constant and never change after construction.
     */
    private String key;

    public final String getKey() {
        return key;
    }

    private Header(String key) {
        this.key = key;
    }
}
