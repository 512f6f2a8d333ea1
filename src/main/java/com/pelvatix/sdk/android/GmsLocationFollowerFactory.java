package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Context;

/**
 * GmsLocationFollowerFactory is used to create
 * {@link com.pelvatix.sdk.android.GmsLocationFollower} objects.
 */
class GmsLocationFollowerFactory implements FollowerFactory {
    private final FusedLocationProvider locationProvider;
    private final PendingIntent pendingIntent;
    private final Context context;
    private LocationFilterFactory filterFactory;

    @Override
    public LocationFollower createFollower(PelvatixMonitor.TrackingRegionProvider trackingRegionProvider,
                                           MonitoringPreferences preferences) {
        return newFollower(trackingRegionProvider, preferences);
    }

    /**
     * The application context is kept so a follower never holds on to an activity; null is passed
     * through.
     */
    GmsLocationFollowerFactory(FusedLocationProvider locationProvider, PendingIntent pendingIntent, Context context) {
        this.locationProvider = locationProvider;
        this.pendingIntent = pendingIntent;
        this.context = (context != null) ? context.getApplicationContext() : null;
    }

    /**
     * Built on first use and then reused for every follower this factory creates.
     */
    private LocationFilterFactory getFilterFactory() {
        if (filterFactory == null) {
            filterFactory = new LocationFilterFactory(context);
        }
        return filterFactory;
    }

    /**
     * Creates a {@link com.pelvatix.sdk.android.GmsLocationFollower} object using the
     * FusedLocationProvider and the PendingIntent specified when this factory was created.
     * The provided TrackingRegionProvider is used to report new location values.
     */
    public GmsLocationFollower newFollower(PelvatixMonitor.TrackingRegionProvider trackingRegionProvider,
                                           MonitoringPreferences preferences) {
        LocationFilter locationFilter = getFilterFactory().createFilter(preferences);
        return new GmsLocationFollower(trackingRegionProvider, locationProvider,
                pendingIntent, locationFilter);
    }

}
