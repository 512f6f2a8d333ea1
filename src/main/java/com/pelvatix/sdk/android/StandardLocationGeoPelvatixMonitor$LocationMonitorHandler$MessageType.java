package com.pelvatix.sdk.android;

public enum StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType {
    /**
     * These values are the Message.what codes, and the key of the handler's callback map; they
     * must stay distinct.
     */
    ENABLE_HIGH_POWER_LOCATION_TRACKING(10), CHECK_HIGH_POWER_LOCATION_TRACKING_ACCURACY(11);
    ;

    final int value;

    StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType(int value) {
        this.value = value;
    }
}
