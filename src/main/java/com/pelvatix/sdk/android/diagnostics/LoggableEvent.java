package com.pelvatix.sdk.android.diagnostics;

import android.location.Location;

import java.util.Date;

/**
 * Base diagnostics event. The name constants are the values passed to setName; the uploader
 * filters three of them out.
 */
public class LoggableEvent {

    public static final String NAME_START_LOCATION_TRACKING = "StartLocationTracking";
    public static final String NAME_STOP_LOCATION_TRACKING = "StopLocationTracking";
    public static final String NAME_PAUSE_MONITORING = "PauseLocationTracking";
    public static final String NAME_RESUME_MONITORING = "ResumeLocationTracking";

    /**
     * These two constants do not use the NAME_ prefix, but like the others they are name values.
     */
    public static final String SET_MOTION_DETECTION_PARAMETERS = "SetMotionDetectionParameters";
    public static final String SET_BEACON_SCAN_PARAMETERS = "SetBeaconScanParameters";

    public static final String NAME_START_GPS = "StartGPS";
    public static final String NAME_STOP_GPS = "StopGPS";
    public static final String NAME_MOTION_DETECTION_UPDATE = "MotionDetectionUpdate";

    public static final String NAME_LOCATION_UPDATE_FROM_SYSTEM = "LocationUpdateFromSystem";
    public static final String NAME_ENABLE_GMS_GEO_LOCATION_TRACKING = "EnablePlayServicesLocationTracking";
    public static final String NAME_ENABLE_LOCATION_MANAGER_GEO_LOCATION_TRACKING = "EnableLocationManagerTracking";
    public static final String NAME_ENABLE_BEACON_PELVATIX_MONITORING = "EnableBeaconPelvatixMonitoring";

    public static final String NAME_NO_AVAILABLE_LOCATION_PROVIDERS = "NoAvailableLocationProviders";

    /**
     * Fields are set only through the builder, which supplies defaults for name and timestamp.
     * Location and description may be null.
     */
    String name;
    Date timestamp;
    Location location;
    String description;

    LoggableEventJSONSerializer createSerializer() {
        return new LoggableEventJSONSerializer(this);
    }

    @Override
    public String toString() {
        return String.format("name=%s timestamp=%s location=%s", getName(), getTimestamp(), getLocation());
    }

    /**
     * This type string is also a key for the database adapter map, so subclasses must return a key
     * that is registered there.
     */
    public String getType() {
        return "LoggableEvent";
    }

    public String getName() {
        return name;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Location getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

}
