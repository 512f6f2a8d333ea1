/*
 * Builds GmsMotionStateDetector instances that share the context and update PendingIntent given to
 * this factory, and takes the detection interval from each call's preferences.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

/**
 * GmsMotionStateDetectorFactory is used to create GMS based MotionStateDetector objects.
 */
class GmsMotionStateDetectorFactory implements MotionStateDetectorFactory {
    private final Context context;
    private final PendingIntent pendingIntent;

    GmsMotionStateDetectorFactory(Context context, PendingIntent pendingIntentForUpdates) {
        this.context = context;
        this.pendingIntent = pendingIntentForUpdates;
    }

    @Override
    public MotionStateDetector createDetector(MotionStateDetector.MotionStateDetectorListener listener,
                                              Looper looper,
                                              MonitoringPreferences preferences,
                                              DiagnosticsManager diagnostics) {
        // The interval is passed on unchecked, and a value of zero or less only fails when the
        // detector's start() throws IllegalStateException. A null context makes the detector
        // constructor throw IllegalArgumentException.
        return new GmsMotionStateDetector(listener, looper, context, pendingIntent,
                preferences.getActivityDetectionUpdateIntervalSeconds(), diagnostics);
    }
}
