package com.pelvatix.sdk.android;

import android.os.Looper;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

/**
 * Creates a MotionStateDetector.
 */
interface MotionStateDetectorFactory {
    /**
     * Creates a MotionStateDetector and initializes it with the given parameters.
     * @param listener a MotionStateListener to be notified with motion state change and
     *                         error events.
     * @param looper the thread in which the listener is notified.
     * @param preferences the MonitoringPreferences instance with monitoring parameters.
     * @param diagnostics a DiagnosticsManager instance to log diagnostics events.
     */
    MotionStateDetector createDetector(MotionStateDetector.MotionStateDetectorListener listener,
                                       Looper looper,
                                       MonitoringPreferences preferences,
                                       DiagnosticsManager diagnostics);
}
