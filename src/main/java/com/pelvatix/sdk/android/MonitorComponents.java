/*
 * Base for monitor factories that creates a snapshot factory and a location filter factory on
 * first use and reuses them afterwards; location filters are built from the given monitoring
 * preferences.
 */
package com.pelvatix.sdk.android;

import android.content.Context;

abstract class MonitorComponents extends BaseMonitorFactory {
    private SnapshotFactory snapshotFactory;
    private LocationFilterFactory policyFactory;

    MonitorComponents(Context context) {
        super(context);
    }

    protected SnapshotFactory getSnapshotFactory() {
        // Created on the first call and kept for every later call.
        if (this.snapshotFactory == null) {
            this.snapshotFactory = new SnapshotFactory();
        }
        return this.snapshotFactory;
    }

    private LocationFilterFactory getPolicyFactory() {
        if (this.policyFactory == null) {
            this.policyFactory = new LocationFilterFactory(getContext());
        }
        return this.policyFactory;
    }

    protected LocationFilter createPolicy(MonitoringPreferences preferences) {
        return this.getPolicyFactory().createFilter(preferences);
    }
}
