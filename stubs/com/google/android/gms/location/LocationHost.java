/*
 * Part of the stand-in for Google Play services' location services (not served by any registry).
 * It plays the Play services app's location side on this machine: its fixes come from the
 * platform LocationManager (gps and network providers). It hands each fix to the fused-location
 * requests, checks it against the added geofences, and reports the motion that the fix's speed
 * shows to the activity-recognition requests, each through the caller's PendingIntent.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LocationHost implements LocationListener {
    static final String EXTRA_LOCATION = "com.google.android.location.LOCATION";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** Slower than this (m/s) counts as still; up to WALKING_SPEED as on foot; faster, in a vehicle. */
    private static final float STILL_SPEED = 0.5f;
    private static final float WALKING_SPEED = 3f;

    private static LocationHost instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Set<PendingIntent> locationRequests = new LinkedHashSet<>();
    private final Set<PendingIntent> activityRequests = new LinkedHashSet<>();
    private final Map<PendingIntent, Map<String, Fence>> fences = new LinkedHashMap<>();
    private boolean listening;

    private static final class Fence {
        final Geofence geofence;
        final int initialTrigger;
        /** Null until a fix has been checked against it. */
        Boolean inside;

        Fence(Geofence geofence, int initialTrigger) {
            this.geofence = geofence;
            this.initialTrigger = initialTrigger;
        }
    }

    private LocationHost(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One host per application, as one Play services app serves a device. */
    static synchronized LocationHost of(GoogleApiClient client) {
        Context app = client.getContext();
        if (instance == null || instance.context != app) {
            instance = new LocationHost(app);
        }
        return instance;
    }

    static PendingResult<Status> result(int statusCode) {
        return new PendingResult<>(new Status(statusCode));
    }

    /**
     * No LocationRequest reaches the host, so the interval, priority and displacement a caller
     * sets are ignored, whereas Play services paces updates to the request.
     */
    synchronized int requestLocationUpdates(PendingIntent intent) {
        locationRequests.add(intent);
        return listen();
    }

    synchronized void removeLocationUpdates(PendingIntent intent) {
        locationRequests.remove(intent);
    }

    synchronized int requestActivityUpdates(PendingIntent intent) {
        activityRequests.add(intent);
        return listen();
    }

    synchronized void removeActivityUpdates(PendingIntent intent) {
        activityRequests.remove(intent);
    }

    synchronized int addGeofences(GeofencingRequest request, PendingIntent intent) {
        Map<String, Fence> added = fences.get(intent);
        if (added == null) {
            added = new LinkedHashMap<>();
            fences.put(intent, added);
        }
        for (Geofence geofence : request.getGeofences()) {
            added.put(geofence.getRequestId(), new Fence(geofence, request.getInitialTrigger()));
        }
        Location last = getLastLocation();
        if (last != null) {
            checkFences(intent, added, last);
        }
        return listen();
    }

    synchronized void removeGeofences(List<String> requestIds) {
        for (Map<String, Fence> added : fences.values()) {
            added.keySet().removeAll(requestIds);
        }
        fences.values().removeIf(Map::isEmpty);
    }

    synchronized Location getLastLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        return newest;
    }

    private int listen() {
        if (!listening) {
            for (String provider : PROVIDERS) {
                try {
                    // Each platform provider is asked for every fix with no minimum time or
                    // distance, so callers get fixes as often as the gps and network providers
                    // produce them.
                    locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
                    listening = true;
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission or no such provider
                }
            }
        }
        return listening ? Status.SUCCESS : Status.ERROR;
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        for (PendingIntent intent : new ArrayList<>(locationRequests)) {
            send(intent, new Intent().putExtra(EXTRA_LOCATION, location));
        }
        for (Map.Entry<PendingIntent, Map<String, Fence>> entry : new ArrayList<>(fences.entrySet())) {
            checkFences(entry.getKey(), entry.getValue(), location);
        }
        if (location.hasSpeed() && !activityRequests.isEmpty()) {
            float speed = location.getSpeed();
            // Motion is guessed from the fix speed alone and reported as one activity with
            // confidence 100, whereas Play services' activity recognition reads the device's
            // motion sensors and reports several likely activities with graded confidences.
            int type = speed < STILL_SPEED ? DetectedActivity.STILL
                    : speed < WALKING_SPEED ? DetectedActivity.ON_FOOT : DetectedActivity.IN_VEHICLE;
            Intent result = new ActivityRecognitionResult(
                    Collections.singletonList(new DetectedActivity(type, 100))).toIntent();
            for (PendingIntent intent : new ArrayList<>(activityRequests)) {
                send(intent, result);
            }
        }
        if (locationRequests.isEmpty() && activityRequests.isEmpty() && fences.isEmpty()) {
            locationManager.removeUpdates(this);
            listening = false;
        }
    }

    private void checkFences(PendingIntent intent, Map<String, Fence> added, Location location) {
        ArrayList<Geofence> entered = new ArrayList<>();
        ArrayList<Geofence> exited = new ArrayList<>();
        for (Iterator<Fence> it = added.values().iterator(); it.hasNext(); ) {
            Fence fence = it.next();
            Geofence geofence = fence.geofence;
            // Expiry and crossings are checked only when a fix arrives, so an expired fence stays
            // until the next fix; only enter and exit are produced, never the dwell transition
            // Play services offers.
            if (geofence.expiresAt != Geofence.NEVER_EXPIRE && geofence.expiresAt < System.currentTimeMillis()) {
                it.remove();
                continue;
            }
            boolean inside = geofence.contains(location);
            boolean report = fence.inside == null
                    ? (fence.initialTrigger & (inside ? GeofencingRequest.INITIAL_TRIGGER_ENTER : GeofencingRequest.INITIAL_TRIGGER_EXIT)) != 0
                    : fence.inside != inside;
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if (report && (geofence.getTransitionTypes() & transition) != 0) {
                (inside ? entered : exited).add(geofence);
            }
            fence.inside = inside;
        }
        if (added.isEmpty()) {
            fences.remove(intent);
        }
        if (!entered.isEmpty()) {
            send(intent, GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_ENTER, entered, location));
        }
        if (!exited.isEmpty()) {
            send(intent, GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_EXIT, exited, location));
        }
    }

    private void send(PendingIntent intent, Intent fillIn) {
        try {
            intent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            locationRequests.remove(intent);
            activityRequests.remove(intent);
            fences.remove(intent);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
