/*
 * Maps motion detector reports onto the coordinator. Every report is first logged to diagnostics
 * with the last known location; then NOT_MOVING pauses monitoring and MOVING resumes it.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.MotionStateDetector.MotionState;
import com.pelvatix.sdk.android.MotionStateDetector.MotionStateDetectorListener;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent.Builder;

class MotionStateListener implements MotionStateDetectorListener {
    final PelvatixMonitoringCoordinator monitor;

    MotionStateListener(PelvatixMonitoringCoordinator outerInstance) {
        this.monitor = outerInstance;
    }

    @Override
    public void onMotionStateChange(MotionState state) {
        this.monitor.diagnosticsManager.logEvent((new Builder()).setName("MotionDetectionUpdate").setDescription("MotionStateDetector reported a change to state: " + state).setLocation(this.monitor.getLastKnownLocation()).build());
        switch (state) {
            case NOT_MOVING:
                this.monitor.pauseMonitoring();
                break;
            case MOVING:
                this.monitor.resumeMonitoring();
                break;
            default:
                // Any other state value is treated as a programming error.
                Assert.NotHappening();
        }

    }

    @Override
    public void onError() {
        this.monitor.diagnosticsManager.logEvent((new Builder()).setName("MotionDetectionUpdate").setDescription("MotionStateDetector reported an error.").setLocation(this.monitor.getLastKnownLocation()).build());
        // An error resumes monitoring, so a failing motion detector leaves tracking running
        // instead of paused.
        this.monitor.resumeMonitoring();
    }
}
