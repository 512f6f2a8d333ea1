package com.pelvatix.sdk.android;

/**
 * Interface providing access to application meta-data.
 */
interface AppInfoProvider {

    /**
     * Get the application release ID.
     *
     * @return The release ID for this app
     */
    String getReleaseId();

    /**
     * Returns whether or not the app or SDK is ready to run.
     *
     * @return true if it's ready, false otherwise
     */
    boolean isReady();

    /**
     * Check whether a given permission is allowed for the application.
     *
     * @param permission The permission identifier
     */
    boolean isAllowed(String permission);
}
