/*
 * Runs on the coordinator's handler once all monitors have stopped. It tears the monitors down
 * first and then tells the state listener that monitoring has stopped, so the listener is called
 * only after teardown.
 */
package com.pelvatix.sdk.android;

class MonitorStoppedRunnable implements Runnable {
    final MonitorStoppedListener owner;

    MonitorStoppedRunnable(MonitorStoppedListener outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void run() {
        this.owner.monitor.tearDownMonitors();
        this.owner.monitor.monitorStateListener.onMonitoringStopped(this.owner.monitor);
    }
}
