/*
 * Follows the device location through fused updates sent to a PendingIntent, and passes accepted
 * locations to the region provider through setLastLocation. Every state change and every accepted
 * location runs on a private background HandlerThread, so start, stop and handleIntent return at
 * once, and updatesRequested is only read and written on that thread. handleIntent receives the
 * update intents, applies the location filter, and drops locations that arrive while stopped or
 * whose accuracy is 350 m or worse.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;

/**
 * GmsLocationFollower is used to track users location updates using one of the fused location
 * providers referenced by {@link com.google.android.gms.location.FusedLocationProviderApi}.
 * It can be temporarily turned off - in subsequent calls to
 * {@link GmsLocationFollower#start()} it is automatically turned back on.
 */
class GmsLocationFollower extends LocationFollower implements IntentHandler {
    final FusedLocationProvider locationProvider;
    final PendingIntent pendingIntent;
    boolean updatesRequested = false;
    LocationFilter locationFilter;
    private final Handler handler;

    GmsLocationFollower(PelvatixMonitor.TrackingRegionProvider trackingRegionProvider,
                        FusedLocationProvider locationProvider,
                        PendingIntent pendingIntentForUpdates,
                        LocationFilter locationFilter) {
        super(trackingRegionProvider);
        this.locationProvider = locationProvider;
        this.pendingIntent = pendingIntentForUpdates;
        this.locationFilter = locationFilter;
        this.handler = createHandler();
    }

    private Handler createHandler() {
        int priority = Process.THREAD_PRIORITY_BACKGROUND;
        HandlerThread handlerThread = new HandlerThread("GMSLocationFollowerHandlerThread", priority);
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @Override
    void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!updatesRequested) {
                    // Set before the blocking request, so a stop posted after this start sees the
                    // follower as active and removes the updates.
                    updatesRequested = true;
                    LocationRequest locationRequest = buildActiveRequest();
                    // On failure, stop() queues a removal that also clears updatesRequested, so a
                    // later start() tries the request again.
                    if (!locationProvider.requestUpdates(locationRequest, pendingIntent)) {
                        stop();
                    }
                }
            }
        });
    }

    @Override
    void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (updatesRequested) {
                    locationProvider.removeUpdates(pendingIntent);
                    updatesRequested = false;
                }
            }
        });
    }

    @Override
    public boolean handleIntent(Intent intent) {
        boolean processed = false;
        // This may run on the main thread, so only the extra is read here and the rest of the work
        // is posted to the handler.
        final Location location = intent.getParcelableExtra("com.google.android.location.LOCATION");
        if (location != null) {
            // The intent counts as consumed whenever it carries a location, even when the filter
            // rejects it or the location is dropped later.
            processed = true;
            if (locationFilter.allowsIntent(intent)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the handler thread, so a location queued before a stop is
                        // discarded once that stop has run.
                        if (updatesRequested && isAccurateEnough(location.getAccuracy())) {
                            setLastLocation(location);
                        }
                    }
                });
            }
        }
        return processed;
    }

    /**
     * Accuracy is a radius in metres; 349.9 passes, while 350 and above are rejected.
     */
    protected boolean isAccurateEnough(float locationAccuracy) {
        return locationAccuracy < 350;
    }

    /**
     * Active requests keep the 90 s balanced-power interval but accept updates as often as every 5
     * s.
     */
    protected LocationRequest buildActiveRequest() {
        LocationRequest request = buildDefaultRequest();
        request.setFastestInterval(TimeUnit.SECONDS.toMillis(5));
        return request;
    }

    protected LocationRequest buildDefaultRequest() {
        LocationRequest request = new LocationRequest();
        request.setInterval(TimeUnit.SECONDS.toMillis(90));
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return request;
    }

    @Override
    public String toString() {
        return String.format("GmsLocationFollower@%d", hashCode());
    }
}
