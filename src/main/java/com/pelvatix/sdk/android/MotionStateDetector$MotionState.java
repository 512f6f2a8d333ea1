package com.pelvatix.sdk.android;

/**
 * The two states reported to a motion state listener.
 */
public enum MotionStateDetector$MotionState {
        MOVING, NOT_MOVING
    }
