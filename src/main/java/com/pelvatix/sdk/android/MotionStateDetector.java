package com.pelvatix.sdk.android;

/**
 * Detects whether the device is moving between start and stop.
 */
interface MotionStateDetector {
    void start();

    void stop();
}
