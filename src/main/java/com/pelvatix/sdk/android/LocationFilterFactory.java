/*
 * Maps the mock-locations policy in MonitoringPreferences to a LocationFilter, adding one check
 * for each bit that is set.
 */
package com.pelvatix.sdk.android;

import android.content.Context;

import java.util.ArrayList;

class LocationFilterFactory {

    private final Context context;

    LocationFilterFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    LocationFilter createFilter(MonitoringPreferences preferences) {
        LocationFilter locationFilter;
        // Example: policy 1 adds only the simulation filter, 2 only the settings filter, and 3
        // both in that order; 0 skips both checks.
        int policy = preferences.getMockLocationsPolicy();
        if (policy == 0) {
            locationFilter = new AllowAllLocationFilter();
        } else {
            // A nonzero policy with neither bit set, such as 4, yields a composite with no
            // elements.
            ArrayList<LocationFilter> elements = new ArrayList<LocationFilter>(2);
            if (usesSimulationCheck(policy)) {
                elements.add(new SimulationLocationFilter());
            }
            if (usesSettingsCheck(policy)) {
                elements.add(new SettingsMockLocationFilter(context));
            }
            locationFilter = new CompositeLocationValidator(elements);
        }
        return locationFilter;
    }

    private boolean usesSimulationCheck(int policy) {
        return (policy & 1) != 0;
    }

    private boolean usesSettingsCheck(int policy) {
        return (policy & 2) != 0;
    }
}
