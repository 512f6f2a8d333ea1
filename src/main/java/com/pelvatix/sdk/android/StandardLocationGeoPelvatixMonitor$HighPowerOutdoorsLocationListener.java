package com.pelvatix.sdk.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * The location listener for high power outdoor location detection - the GPS device.
 */
public class StandardLocationGeoPelvatixMonitor$HighPowerOutdoorsLocationListener implements LocationListener {

    final StandardLocationGeoPelvatixMonitor monitor;
    /**
     * Location time of the last fix accepted by accuracy; 0 until one arrives, so the first check
     * after enabling finds it stale unless a fix came in.
     */
    long lastFixTimeMillis;

    protected StandardLocationGeoPelvatixMonitor$HighPowerOutdoorsLocationListener(StandardLocationGeoPelvatixMonitor monitor) {
        this.monitor = monitor;
        lastFixTimeMillis = 0l;
    }

    @Override
    public void onLocationChanged(Location location) {
        float accuracy = location.getAccuracy();
        boolean isAccuracyAcceptable = monitor.isAccuracyAcceptable(accuracy);

        StandardLocationGeoPelvatixMonitor.logger.info(String.format("High power tracking delivered new location with accuracy: %f, acceptable: %s", accuracy, isAccuracyAcceptable ? "yes" : "no"));

        if (isAccuracyAcceptable) {
            lastFixTimeMillis = location.getTime();
            // Goes through the possibly overridden onNewReportedLocation, unlike the low power
            // listener which reports to the base class directly.
            monitor.onNewReportedLocation(location);
        }

        boolean hasTooHighSpeed = false;
        if (location.hasSpeed()) {
            hasTooHighSpeed = location.getSpeed() > monitor.config.speedThreshold;
        }

        // Above speedThreshold (18, compared with getSpeed in m/s) high power is switched off and
        // retried after highPowerRetryDelayMillis.
        if (hasTooHighSpeed) {
            monitor.disableHighPowerTracking();
            monitor.handler.scheduleMessage(StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING, monitor.config.highPowerRetryDelayMillis);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // ignored
    }

    @Override
    public void onProviderEnabled(String provider) {
        // ignored
    }

    @Override
    public void onProviderDisabled(String provider) {
        // ignored
    }

}
