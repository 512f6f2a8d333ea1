/*
 * Measures three kinds of session time: GPS on, location tracking, and high-power detection. Each
 * start writes a timestamp into private shared preferences. The matching stop adds now minus that
 * timestamp to a running total and resets the start to zero. Zero means no session is open, so a
 * start while a timestamp is still stored keeps the older one and only logs, and a stop with
 * nothing stored only logs. All state lives in preferences rather than fields, so an open session
 * survives a process restart.
 */
package com.pelvatix.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.GpsStatus;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import org.slf4j.Logger;

@SuppressWarnings({"RedundantIfStatement", "ConstantConditions", "WeakerAccess"})
class UsageTimeTracker implements GpsTrackingListener {
    private static final Logger LOG = DiagnosticsManager.getTextLogger(GpsTrackingListener.class);

    // Holds the LAST_*_STARTED_TIME and TOTAL_* keys, all in milliseconds taken from now().
    final SharedPreferences preferences;

    UsageTimeTracker(Context context) {
        this.preferences = context.getSharedPreferences("GpsUsageTrackerState", Context.MODE_PRIVATE);
    }

    @Override
    public void onGpsStatusChanged(int statusCode) {
        // Example: GPS starts at 10000 ms and a later GPS_EVENT_STOPPED arrives at 25000. The stop
        // adds 15000 to TOTAL_GPS_USAGE_TIME and clears the start back to 0.
        if (statusCode == GpsStatus.GPS_EVENT_STARTED) {
            long lastGpsStartTime = getLastGpsStartedTime();
            // A nonzero stored start means an earlier session was never stopped. Keeping it makes
            // the next stop count from that earlier start, including any time the process was not
            // running.
            if (lastGpsStartTime == 0) {
                setLastGpsStartedTime(now());
            } else {
                LOG.info("Service has been probably killed with the GPS active");
            }
        } else if(statusCode == GpsStatus.GPS_EVENT_STOPPED) {
            long startTime = getLastGpsStartedTime();
            if (startTime != 0) {
                long sessionDuration = now() - startTime;
                addGpsUsageTime(sessionDuration);
                clearLastGpsStartedTime();
                LOG.info(String.format("Session GPS usage: %d. Accumulated GPS usage: %d (ms)", sessionDuration, getTotalGpsUsageTime()));
            } else {
                LOG.warn("Unexpected GPS_EVENT_STOPPED");
            }
        }

        // Satellite status events are left out of trace logging. All other codes are logged,
        // including ones with no name.
        if (statusCode != GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            LOG.trace(String.format("GPS changed status to: %s (%d).", gpsStatusName(statusCode), statusCode));
        }
    }

    private String gpsStatusName(int statusCode) {
        String gpsEventName;

        switch (statusCode) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                gpsEventName = "GPS_EVENT_FIRST_FIX";
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                gpsEventName = "GPS_EVENT_SATELLITE_STATUS";
                break;
            case GpsStatus.GPS_EVENT_STARTED:
                gpsEventName = "GPS_EVENT_STARTED";
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                gpsEventName = "GPS_EVENT_STOPPED";
                break;

            default:
                // Any code outside the four handled ones still gets a printable name, so the trace
                // line above never fails.
                gpsEventName = "[undefined]";
        }

        return gpsEventName;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void startTracking() {
        long lastTrackingStartedTime = getLastTrackingStartedTime();
        // Uses the same zero-means-idle rule as the GPS start, applied to the
        // LAST_TRACKING_STARTED_TIME key.
        if (lastTrackingStartedTime == 0) {
            long now = now();
            setLastTrackingStartedTime(now);
        } else {
            LOG.info("Service has probably been killed with location tracking active");
        }
    }

    @Override
    public void stopTracking() {
        long startTime = getLastTrackingStartedTime();
        if (startTime != 0) {
            // Example: tracking started at 1000 and stopped at 61000 adds 60000 to
            // TOTAL_TRACKING_TIME.
            long sessionDuration = now() - startTime;
            addTrackingTime(sessionDuration);
            clearLastTrackingStartedTime();
            LOG.info(String.format("Tracking session length: %d. Accumulated location tracking time: %d (ms)", sessionDuration, getTotalTrackingTime()));
        } else {
            LOG.warn("Unexpected call to onStopLocationMonitoring()");
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void startDetection() {
        long lastHighPowerStartedTime = getLastHighPowerStartedTime();
        // Works like startTracking, but on the separate high-power key, so both sessions can be
        // open at the same time.
        if (lastHighPowerStartedTime == 0) {
            long now = now();
            setLastHighPowerStartedTime(now);
        } else {
            LOG.info("Service has probably been killed with high power tracking active");
        }
    }

    @Override
    public void stopDetection() {
        long startTime = getLastHighPowerStartedTime();
        if (startTime != 0) {
            // Adds to the high-power total only. The ordinary tracking total is not affected.
            long sessionDuration = now() - startTime;
            addHighPowerTrackingTime(sessionDuration);

            clearLastHighPowerStartedTime();
            LOG.info(String.format("High power tracking session length: %d. Accumulated high power tracking time: %d (ms)", sessionDuration, getTotalHighPowerTrackingTime()));
        } else {
            LOG.warn("Unexpected call to onStopHighPowerMonitoring()");
        }
    }

    // Every start and stop reads the clock through this one package-private, overridable method.
    long now() {
        return System.currentTimeMillis();
    }

    private void setLastGpsStartedTime(long time) {
        // SharedPreferences.apply updates the in-memory values at once and writes to disk in the
        // background, so the next read already sees the new time.
        preferences.edit().putLong("LAST_GPS_STARTED_TIME", time).apply();
    }

    private void clearLastGpsStartedTime(){
        // Writing 0 instead of removing the key leaves getLastGpsStartedTime returning 0 in both
        // cases.
        setLastGpsStartedTime(0L);
    }

    private long getLastGpsStartedTime() {
        return preferences.getLong("LAST_GPS_STARTED_TIME", 0L);
    }

    private long getTotalGpsUsageTime() {
        return preferences.getLong("TOTAL_GPS_USAGE_TIME", 0L);
    }

    private void addGpsUsageTime(long durationMs) {
        // Adds to whatever total is already stored, so totals keep growing across sessions and
        // restarts until the preferences are cleared.
        long updatedTime = getTotalGpsUsageTime() + durationMs;
        preferences.edit().putLong("TOTAL_GPS_USAGE_TIME", updatedTime).apply();
    }

    private void setLastTrackingStartedTime(long time) {
        preferences.edit().putLong("LAST_TRACKING_STARTED_TIME", time).apply();
    }

    private long getLastTrackingStartedTime() {
        return preferences.getLong("LAST_TRACKING_STARTED_TIME", 0L);
    }

    private long getTotalTrackingTime() {
        return preferences.getLong("TOTAL_TRACKING_TIME", 0L);
    }

    private void addTrackingTime(long durationMs) {
        long updatedTime = getTotalTrackingTime() + durationMs;
        preferences.edit().putLong("TOTAL_TRACKING_TIME", updatedTime).apply();
    }

    private void clearLastTrackingStartedTime() {
        setLastTrackingStartedTime(0L);
    }

    private void setLastHighPowerStartedTime(long time) {
        preferences.edit().putLong("LAST_HIGH_POWER_TRACKING_STARTED_TIME", time).apply();
    }

    private long getLastHighPowerStartedTime() {
        return preferences.getLong("LAST_HIGH_POWER_TRACKING_STARTED_TIME", 0L);
    }

    private long getTotalHighPowerTrackingTime() {
        return preferences.getLong("TOTAL_HIGH_POWER_TRACKING_TIME", 0L);
    }

    private void addHighPowerTrackingTime(long durationMs) {
        long updatedTime = getTotalHighPowerTrackingTime() + durationMs;
        preferences.edit().putLong("TOTAL_HIGH_POWER_TRACKING_TIME", updatedTime).apply();
    }

    private void clearLastHighPowerStartedTime() {
        setLastHighPowerStartedTime(0L);
    }
}
