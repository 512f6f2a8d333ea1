package com.pelvatix.sdk.android;

interface MessageCallback {

    /**
     * Called once a message is dispatched.
     *
     * @param handler the handler that dispatched the message
     * @param messageId the identifier of the handled message
     */
    void onMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler handler, int messageId);
}
