package com.pelvatix.sdk.android;

/**
 * Lifecycle of monitoring; the state moves between STOPPED, STARTED and PAUSED.
 */
interface PelvatixMonitor
{
   void startMonitoring();

   void pauseMonitoring();

   void resumeMonitoring();

   void stopMonitoring();

   PelvatixMonitor$MonitoringState getMonitoringState();

   PelvatixMonitor$TrackingRegionProvider$TrackingRegionUpdateReceiver getTrackingRegionUpdateReceiver();
}
