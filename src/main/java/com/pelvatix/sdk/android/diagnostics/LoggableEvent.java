/*
 * Base diagnostics event with a name, timestamp, optional location and description, plus name
 * constants shared by the SDK. Subclasses add fields, a type string and their own serializer. The
 * Builder fills defaults at build time: a missing name becomes getDefaultName() and a missing
 * timestamp becomes the current time. Subclasses change the default name by overriding that
 * method.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.location.Location;

import java.util.Date;

public class LoggableEvent {

    public static final String NAME_START_LOCATION_TRACKING = "StartLocationTracking";
    public static final String NAME_STOP_LOCATION_TRACKING = "StopLocationTracking";
    /**
     * Pause, resume and motion-detection-update names are in EventLogUploader's ignore set, so
     * such events are not uploaded.
     */
    public static final String NAME_PAUSE_MONITORING = "PauseLocationTracking";
    public static final String NAME_RESUME_MONITORING = "ResumeLocationTracking";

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
     * Package-private; written by the builders' setBuildDataInEvent.
     */
    String name;
    Date timestamp;
    Location location;
    String description;

    /**
     * Subclasses override this to return their own serializer type.
     */
    LoggableEventJSONSerializer createSerializer() {
        return new LoggableEventJSONSerializer(this);
    }

    @Override
    public String toString() {
        return String.format("name=%s timestamp=%s location=%s", getName(), getTimestamp(), getLocation());
    }

    /**
     * Same string as the "LoggableEvent" key in ConcreteDiagnosticsManager's adapter map.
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

    public static class Builder {

        private String name;
        private Date timestamp;
        private Location location;
        private String description;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTimestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Subclass builders override build to create their own event type and call their own
         * setBuildDataInEvent.
         */
        public LoggableEvent build() {
            LoggableEvent event = new LoggableEvent();
            setBuildDataInEvent(event);
            return event;
        }

        protected void setBuildDataInEvent(LoggableEvent event) {
            event.name = this.name != null ? this.name : getDefaultName();
            event.location = this.location;
            // The default timestamp is the moment of build, not the moment the Builder was
            // created.
            event.timestamp = this.timestamp != null ? this.timestamp : new Date();
            event.description = this.description;
        }

        protected String getDefaultName() {
            return "GenericEvent";
        }
    }
}
