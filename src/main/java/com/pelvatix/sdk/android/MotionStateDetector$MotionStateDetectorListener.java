package com.pelvatix.sdk.android;

/**
 * Receives motion state changes and detector errors.
 */
public interface MotionStateDetector$MotionStateDetectorListener {
        void onMotionStateChange(MotionStateDetector$MotionState state);

        void onError();
    }
