package com.pelvatix.sdk.android;

import android.location.GpsStatus;

/**
 * GpsTrackingListener is used to track the satellites available to GPS.
 */
interface GpsTrackingListener extends GpsStatus.Listener {

    /**
     * Starts tracking GPS satellites.
     */
    void startTracking();
    /**
     * Stops tracking GPS satellites.
     */
    void stopTracking();

    /**
     * Starts detection only, separate from startTracking.
     */
    void startDetection();

    void stopDetection();
}
