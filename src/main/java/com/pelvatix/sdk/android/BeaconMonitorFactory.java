/*
 * Builds the beacon-based monitor. Below API level 18, or on a device without Bluetooth LE, it
 * returns a NoOpPelvatixMonitor. Otherwise it creates a BeaconPelvatixMonitor with a cached
 * detector factory, the event factory from the base class, and a beacon set source picked by the
 * preferences. It then runs the configureMonitor hook, which is empty here.
 */
package com.pelvatix.sdk.android;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.pelvatix.sdk.android.BeaconsDetector.BeaconsDetectorFactory;
import com.pelvatix.sdk.android.PelvatixMonitor.BitplaceEventsListener;
import com.pelvatix.sdk.android.PelvatixMonitor.InPelvatixStateProvider;
import com.pelvatix.sdk.android.PelvatixMonitor.MonitorStateListener;
import com.pelvatix.sdk.android.PelvatixMonitor.TrackingRegionProvider;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

class BeaconMonitorFactory extends BaseMonitorFactory {
    private final Service service;
    private final BeaconBitplaceResolver resolverFactory;
    private final BeaconSetSource defaultPolicy;
    private BeaconsDetectorFactory beaconsDetectorFactory;

    /**
     * Takes a Service because the detector factory needs it. The base class receives that
     * service's application context.
     */
    BeaconMonitorFactory(Service context, BeaconBitplaceResolver resolverFactory, BeaconSetSource defaultPolicy) {
        super(context.getApplicationContext());
        this.service = context;
        this.resolverFactory = resolverFactory;
        this.defaultPolicy = defaultPolicy;
    }

    @Override
    PelvatixMonitor createMonitor(BitplaceEventsListener eventsListener, MonitorStateListener stateListener, TrackingRegionProvider trackingRegionProvider, InPelvatixStateProvider inPelvatixStateProvider, MonitoringPreferences monitoringPreferences, DiagnosticsManager diagnosticsManager) {
        if (!isBluetoothLeSupported(this.service.getApplicationContext())) {
            return new NoOpPelvatixMonitor();
        } else {
            // When expected beacon location is enforced, the monitor gets an EmptyBeaconSetSource
            // instead of defaultPolicy. BeaconPelvatixMonitor checks for that exact type to decide
            // whether tracking region updates change its identifier sets.
            PelvatixMonitor monitor = new BeaconPelvatixMonitor(eventsListener, stateListener, this.createDetectorFactory(monitoringPreferences, diagnosticsManager), inPelvatixStateProvider, this.resolverFactory, this.getEventFactory(monitoringPreferences), monitoringPreferences.getEnforceExpectedBeaconLocation() ? new EmptyBeaconSetSource() : this.defaultPolicy, diagnosticsManager);
            this.configureMonitor(monitor, monitoringPreferences);
            return monitor;
        }
    }

    @Override
    protected void configureMonitor(PelvatixMonitor monitor, MonitoringPreferences preferences) {
    }

    @TargetApi(18)
    private static boolean isBluetoothLeSupported(Context context) {
        // The SDK check runs first, so the feature lookup happens only on API 18 or later, the
        // level marked by TargetApi.
        return Build.VERSION.SDK_INT >= 18 && context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    protected BeaconsDetectorFactory createDetectorFactory(MonitoringPreferences preferences, DiagnosticsManager diagnosticsManager) {
        // The detector factory is built once, using the scan period and scan length from the
        // preferences of the first call. Later calls, even with other preferences or another
        // diagnostics manager, get that same instance.
        if (this.beaconsDetectorFactory == null) {
            this.beaconsDetectorFactory = new AltBeaconsDetectorFactory(this.service, preferences.getPeriodBetweenBeaconScansMillis(), preferences.getBeaconScanLengthMillis(), diagnosticsManager);
        }

        return this.beaconsDetectorFactory;
    }
}
