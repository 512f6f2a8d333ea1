package com.pelvatix.sdk.android;

public interface PelvatixMonitor$MonitorStateListener
{
   /**
    * Passes the monitor that stopped, so one listener can serve several monitors.
    */
   void onMonitoringStopped(PelvatixMonitor geoPelvatixMonitor);
}
