/*
 * Base for factories that build PelvatixMonitor instances from shared listeners, preferences and
 * diagnostics. It holds the application context and gives subclasses a BitplaceEventFactory chosen
 * by the preferences: either one that adds cell data read through TelephonyManager, or one with
 * empty metadata. Each kind is created the first time it is needed and then reused by every later
 * monitor built by the same factory.
 */
package com.pelvatix.sdk.android;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelvatix.sdk.android.PelvatixMonitor.BitplaceEventsListener;
import com.pelvatix.sdk.android.PelvatixMonitor.InPelvatixStateProvider;
import com.pelvatix.sdk.android.PelvatixMonitor.MonitorStateListener;
import com.pelvatix.sdk.android.PelvatixMonitor.TrackingRegionProvider;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

abstract class BaseMonitorFactory {
    private final Context context;
    private BitplaceEventFactory bitplaceEventFactory;
    private BitplaceEventFactory defaultEventFactory;

    protected BaseMonitorFactory(Context context) {
        // Stores the application context, not the one passed in, so the factory does not hold on
        // to an Activity or Service; a null context is stored as null.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    abstract PelvatixMonitor createMonitor(BitplaceEventsListener eventsListener, MonitorStateListener stateListener, TrackingRegionProvider trackingRegionProvider, InPelvatixStateProvider inPelvatixStateProvider, MonitoringPreferences preferences, DiagnosticsManager diagnosticsManager);

    protected Context getContext() {
        return this.context;
    }

    protected BitplaceEventFactory getEventFactory(MonitoringPreferences preferences) {
        BitplaceEventFactory eventFactory;
        // Only the value 1 selects cell info; any other value, including 0, uses the empty
        // provider. The two factories are cached in separate fields, so a call with different
        // preferences gets back whichever instance of that kind was built earlier.
        if (preferences.getSendCellInfoOnBitplaceEvents() == 1) {
            if (this.bitplaceEventFactory == null) {
                TelephonyManager telephonyManager = (TelephonyManager) this.getContext().getSystemService("phone");
                this.bitplaceEventFactory = new BitplaceEventFactory(new CellIdProvider(telephonyManager));
            }

            eventFactory = this.bitplaceEventFactory;
        } else {
            if (this.defaultEventFactory == null) {
                this.defaultEventFactory = new BitplaceEventFactory(new EmptyMetadataProvider());
            }

            eventFactory = this.defaultEventFactory;
        }

        return eventFactory;
    }

    protected abstract void configureMonitor(PelvatixMonitor monitor, MonitoringPreferences preferences);
}
