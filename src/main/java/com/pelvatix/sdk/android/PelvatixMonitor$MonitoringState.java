package com.pelvatix.sdk.android;

/**
 * PAUSED is separate from STOPPED so that monitoring can be resumed.
 */
public enum PelvatixMonitor$MonitoringState { STOPPED, STARTED, PAUSED }
