/*
 * Detector lifecycle: STARTING while binding, then STARTED once the service connects.
 */
package com.pelvatix.sdk.android;

enum DetectorState {
    STOPPED,
    STARTING,
    STARTED
}
