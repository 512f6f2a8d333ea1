/*
 * Forwards a dispatched message to the monitor's enableHighPowerTracking and discards its boolean
 * result; the handler and message id go unused.
 */
package com.pelvatix.sdk.android;

class MonitorHighPowerEnableCallback implements MessageCallback {

    final StandardLocationGeoPelvatixMonitor monitor;

    MonitorHighPowerEnableCallback(StandardLocationGeoPelvatixMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler handler, int messageId) {
        monitor.enableHighPowerTracking();
    }

}
