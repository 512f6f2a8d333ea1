package com.pelvatix.sdk.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/**
 * The location listener for the low power location provider.
 */
public class StandardLocationGeoPelvatixMonitor$LowPowerLocationListener implements LocationListener {

    final StandardLocationGeoPelvatixMonitor monitor;

    protected StandardLocationGeoPelvatixMonitor$LowPowerLocationListener(StandardLocationGeoPelvatixMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onLocationChanged(Location location) {

        float accuracy = location.getAccuracy();
        boolean isAccuracyAcceptable = monitor.isAccuracyAcceptable(accuracy);

        StandardLocationGeoPelvatixMonitor.logger.info(String.format("Low power tracking (%s) delivered new location with accuracy: %f, acceptable: %s", monitor.providerName, accuracy, isAccuracyAcceptable ? "yes" : "no"));

        if (isAccuracyAcceptable) {
            handleAccurateLocation();
            // Bypasses any subclass override of onNewReportedLocation.
            monitor.reportLocationToBase(location);
        } else {
            handleInaccurateLocation();
        }
    }

    /**
     * A good low power fix makes GPS unnecessary: it is stopped and any pending re-enable is
     * cancelled.
     */
    private void handleAccurateLocation() {
        if (monitor.isHighPowerTrackingEnabled()) {
            monitor.disableHighPowerTracking();
        }

        monitor.handler.cancelMessage(StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING);
    }

    /**
     * Asks for GPS after lowPowerReactivationMillis, unless it is already on; repeated bad fixes
     * do not push the timer back because scheduling is coalesced.
     */
    private void handleInaccurateLocation() {
        if (!monitor.isHighPowerTrackingEnabled()) {
            long millis = monitor.config.lowPowerReactivationMillis;

            StandardLocationGeoPelvatixMonitor.logger.debug("Low power location accuracy unacceptable. Scheduling reactivation of high power location tracker in " + TimeUnit.MILLISECONDS.toSeconds(millis));

            monitor.handler.scheduleMessage(StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING, millis);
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
