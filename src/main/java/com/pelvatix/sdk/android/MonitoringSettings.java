package com.pelvatix.sdk.android;

/**
 * Holds tuning values for geo monitoring; immutable once built.
 */
class MonitoringSettings {
    /** The maximum accuracy radius (in meters) to consider a location reasonably useful. */
    final float accuracyLimit;

    MonitoringSettings(float accuracyLimit) {
        super();
        this.accuracyLimit = accuracyLimit;
    }

    static MonitoringSettings createDefault() {
        // Accuracy limit of 125 metres.
        return new MonitoringSettings(125.0f);
    }
}
