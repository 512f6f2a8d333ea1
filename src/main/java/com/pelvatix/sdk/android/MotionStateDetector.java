/*
 * Contract for a motion detector that is started and stopped and reports MOVING or NOT_MOVING
 * changes and errors to a listener.
 */
package com.pelvatix.sdk.android;

interface MotionStateDetector {
    void start();

    void stop();

    public enum MotionState {
            MOVING, NOT_MOVING
        }

    public interface MotionStateDetectorListener {
            void onMotionStateChange(MotionStateDetector.MotionState state);

            void onError();
        }
}
