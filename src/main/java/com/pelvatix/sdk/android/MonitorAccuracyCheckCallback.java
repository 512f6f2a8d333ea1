/*
 * Forwards a dispatched message to the monitor's high-power accuracy check; the handler and
 * message id are ignored.
 */
package com.pelvatix.sdk.android;

class MonitorAccuracyCheckCallback implements MessageCallback {

    final StandardLocationGeoPelvatixMonitor monitor;

    MonitorAccuracyCheckCallback(StandardLocationGeoPelvatixMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler handler, int messageId) {
        monitor.checkHighPowerAccuracy();
    }

}
