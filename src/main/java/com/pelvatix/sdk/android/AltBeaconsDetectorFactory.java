/*
 * Builds AltBeaconsDetector instances backed by the application-wide BeaconManager, passing
 * scanPeriodMillis as the period between scans. It registers the listener and handler before
 * returning each detector.
 */
package com.pelvatix.sdk.android;

import android.app.Service;
import android.os.Handler;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.altbeacon.beacon.BeaconManager;

class AltBeaconsDetectorFactory implements BeaconsDetector.BeaconsDetectorFactory {

    private final Service service;
    private final int scanPeriodMillis;
    private final int scanLengthMillis;
    private final DiagnosticsManager diagnosticsManager;

    AltBeaconsDetectorFactory(Service service,
                              int scanPeriodMillis, int scanLengthMillis,
                              DiagnosticsManager diagnosticsManager) {

        this.service = service;
        this.scanPeriodMillis = scanPeriodMillis;
        this.scanLengthMillis = scanLengthMillis;
        this.diagnosticsManager = diagnosticsManager;
    }

    /**
     * getInstanceForApplication returns the same manager for the application, so every detector
     * from this factory shares it.
     */
    BeaconManager createBeaconManager() {
        return BeaconManager.getInstanceForApplication(
                service.getApplicationContext());
    }

    /**
     * The listener is already set, so calling setEventsListener again on the result throws
     * IllegalStateException.
     */
    @Override
    public BeaconsDetector makeBeaconPelvatixDetector(BeaconsDetector.BeaconsDetectorEventsListener eventsListener, Handler handler) {

        BeaconsDetector detector =
                new AltBeaconsDetector(createBeaconManager(), service, scanPeriodMillis, scanLengthMillis, diagnosticsManager);

        detector.setEventsListener(eventsListener, handler);

        return detector;
    }

}
