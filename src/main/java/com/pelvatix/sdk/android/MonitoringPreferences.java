/*
 * Immutable monitoring options, built by the nested Builder and passed between components as a
 * Parcelable. The monitoring mode, mock-locations policy and cell info are bit flags tested with
 * masks, while the geo method is a single choice among three values. The Builder starts every
 * field at its default, and the private constructor copies the fields one by one. writeToParcel
 * and the parcel constructor must handle the same eight ints in the same order. toString decodes
 * the flags into a multi-line summary and leaves out the geo or beacon lines when that mode is
 * off.
 */
package com.pelvatix.sdk.android;

import android.os.Parcel;
import android.os.Parcelable;

public class MonitoringPreferences implements Parcelable {
    /**
     * Monitor geo pelvatix
     */
    public final static int MONITORING_MODE_GEO_PELVATIX = 0x1;
    /**
     * Monitor beacon pelvatix
     */
    public final static int MONITORING_MODE_BEACON_PELVATIX = 0x2;

    /**
     * Use the standard location manager service to monitor geo pelvatix.
     */
    public final static int MONITORING_METHOD_STANDARD_LOCATION_MANAGER = 0x0;
    /**
     * Use the Google Play Services location tracking implementation.
     */
    public final static int MONITORING_METHOD_GOOGLE_MOBILE_SERVICES_LOCATION_TRACKING = 0x1;
    /**
     * Use the Google Play Services geofencing implementation.
     */
    public final static int MONITORING_METHOD_GOOGLE_MOBILE_SERVICES_GEOFENCING = 0x2;

    @Deprecated
    public static final int MOCK_LOCATIONS_POLICY_MOST_RESTRICTIVE = 0x0;
    public static final int MOCK_LOCATIONS_POLICY_ALLOW = 0x0;
    /**
     * These are bits. OR-ing both gives 0x3, which toString reports with both ignore options true.
     */
    public static final int MOCK_LOCATIONS_POLICY_IGNORE_PLAY_SERVICES_MOCK_LOCATIONS = 0x1;
    public static final int MOCK_LOCATIONS_POLICY_IGNORE_ALL_WHEN_ALLOW_MOCK_LOCATIONS_SETTING_ON = 0x2;
    public static final int MOCK_LOCATIONS_POLICY_DEFAULT = MOCK_LOCATIONS_POLICY_IGNORE_PLAY_SERVICES_MOCK_LOCATIONS;

    public static final int CELL_INFO_NONE = 0x0;
    /**
     * toString tests only the 0x1 bit; CELL_INFO_NONE sets no bits.
     */
    public static final int CELL_INFO_GSM_CID = 0x1;

    /**
     * A bitmask. For example, 0x3 (geo | beacon) enables both modes, and toString then prints both
     * the geo and the beacon lines.
     */
    private final int monitoringMode;
    /**
     * A single value, not a mask: toString matches it exactly against the three MONITORING_METHOD
     * constants.
     */
    private final int geoPelvatixMonitoringMethod;
    private final int mockLocationsPolicy;
    private final int activityDetectionUpdateIntervalSeconds;

    private final int sendCellInfoOnBitplaceEvents;
    private final boolean enforceExpectedBeaconLocation;

    /**
     * Exactly how long to listen for before extracting beacons to check.
     */
    private final int beaconScanLengthMillis;

    /**
     * How many milliseconds should elapse between beacon scans (from the beginning of one scan to
     * the beginning of the next scan).
     */
    private final int periodBetweenBeaconScansMillis;

    /**
     * The Builder's values are primitives copied here, so changing the Builder later does not
     * affect an object already built.
     */
    private MonitoringPreferences(Builder builder) {
        this.monitoringMode = builder.getMonitoringMode();
        this.geoPelvatixMonitoringMethod = builder.getGeoPelvatixMonitoringMethod();
        this.mockLocationsPolicy = builder.getMockLocationsPolicy();
        this.activityDetectionUpdateIntervalSeconds = builder.getActivityDetectionUpdateIntervalSeconds();
        this.periodBetweenBeaconScansMillis = builder.getPeriodBetweenBeaconScansMillis();
        this.beaconScanLengthMillis = builder.getBeaconScanLengthMillis();
        this.sendCellInfoOnBitplaceEvents = builder.getSendCellInfoOnBitplaceEvents();
        this.enforceExpectedBeaconLocation = builder.getEnforceExpectedBeaconLocation();
    }

    public int getGeoPelvatixMonitoringMethod() {
        return this.geoPelvatixMonitoringMethod;
    }

    public int getMockLocationsPolicy() {
        return this.mockLocationsPolicy;
    }

    public int getActivityDetectionUpdateIntervalSeconds() {
        return activityDetectionUpdateIntervalSeconds;
    }

    public int getMonitoringMode() {
        return this.monitoringMode;
    }

    public int getPeriodBetweenBeaconScansMillis() {
        return periodBetweenBeaconScansMillis;
    }

    public int getBeaconScanLengthMillis() {
        return this.beaconScanLengthMillis;
    }

    public int getSendCellInfoOnBitplaceEvents() {
        return this.sendCellInfoOnBitplaceEvents;
    }

    public boolean getEnforceExpectedBeaconLocation() {
        return this.enforceExpectedBeaconLocation;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String newline = System.getProperty("line.separator"); // e.g. "\n"

        builder.append(getClass().getName() + " {" + newline);

        boolean geoPelvatix = (this.monitoringMode & MONITORING_MODE_GEO_PELVATIX) != 0;
        boolean beaconPelvatix = (this.monitoringMode & MONITORING_MODE_BEACON_PELVATIX) != 0;
        builder.append(String.format(" monitoring mode: geo=%b, beacons=%b%s", geoPelvatix, beaconPelvatix, newline));


        if(geoPelvatix) {
            String monitoringMethodDescription = "unknown - this should not happen";

            switch (this.geoPelvatixMonitoringMethod) {
                case MONITORING_METHOD_STANDARD_LOCATION_MANAGER:
                    monitoringMethodDescription = "standard location manager";
                    break;
                case MONITORING_METHOD_GOOGLE_MOBILE_SERVICES_LOCATION_TRACKING:
                    monitoringMethodDescription = "Google Play services' location tracking";
                    break;
                case MONITORING_METHOD_GOOGLE_MOBILE_SERVICES_GEOFENCING:
                    monitoringMethodDescription = "Google Play services' geofencing";
                    break;
                default:
                    monitoringMethodDescription = "unknown - this should not happen";
                    break;
            }
            builder.append(String.format(" geo monitoring method = %s%s", monitoringMethodDescription, newline));
        }
        // Decoded whatever the mode. With the default policy 0x1 this prints ignore explicit GMS
        // mock locations = true and ignore all = false.
        boolean ignoreGmsMockLocations = (this.mockLocationsPolicy & MOCK_LOCATIONS_POLICY_IGNORE_PLAY_SERVICES_MOCK_LOCATIONS) != 0;
        boolean ignoreAllLocationsInPresenceOfAllowMockLocationsSetting = (this.mockLocationsPolicy & MOCK_LOCATIONS_POLICY_IGNORE_ALL_WHEN_ALLOW_MOCK_LOCATIONS_SETTING_ON) != 0;
        builder.append(String.format(" mock locations policy: ignore explicit GMS mock locations = %b, ignore all locations when mock locations are allowed = %b%s", ignoreGmsMockLocations, ignoreAllLocationsInPresenceOfAllowMockLocationsSetting, newline));

        if (beaconPelvatix) {
            builder.append(String.format(" period between beacon scans = %d milliseconds%s", this.periodBetweenBeaconScansMillis, newline));
            builder.append(String.format(" beacon scan length = %d milliseconds%s", this.beaconScanLengthMillis, newline));
        }

        // With the default CELL_INFO_NONE (0) this prints false.
        boolean sendCellIdOnBitplaceEvents = (this.sendCellInfoOnBitplaceEvents & CELL_INFO_GSM_CID) != 0;
        builder.append(String.format(" send cell ID on bitplace events = %b%s", sendCellIdOnBitplaceEvents, newline));
        builder.append(String.format(" enforce expected beacon location = %b%s", getEnforceExpectedBeaconLocation(), newline));

        builder.append("}");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the read order in the parcel constructor. A new field has to go at
        // the same position in both.
        parcel.writeInt(this.monitoringMode);
        parcel.writeInt(this.geoPelvatixMonitoringMethod);
        parcel.writeInt(this.mockLocationsPolicy);
        parcel.writeInt(this.activityDetectionUpdateIntervalSeconds);
        parcel.writeInt(this.periodBetweenBeaconScansMillis);
        parcel.writeInt(this.beaconScanLengthMillis);
        parcel.writeInt(this.sendCellInfoOnBitplaceEvents);
        // The boolean is sent as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(this.enforceExpectedBeaconLocation ? 0x1 : 0x0);
    }

    private MonitoringPreferences(Parcel parcel) {
        this.monitoringMode = parcel.readInt();
        this.geoPelvatixMonitoringMethod = parcel.readInt();
        this.mockLocationsPolicy = parcel.readInt();
        this.activityDetectionUpdateIntervalSeconds = parcel.readInt();
        this.periodBetweenBeaconScansMillis = parcel.readInt();
        this.beaconScanLengthMillis = parcel.readInt();
        this.sendCellInfoOnBitplaceEvents = parcel.readInt();
        this.enforceExpectedBeaconLocation = parcel.readInt() == 0x0 ? false : true;
    }

    /**
     * Parcelable uses this to rebuild instances. newArray only allocates, so its entries are null.
     */
    public final static Creator<MonitoringPreferences> CREATOR = new Creator<MonitoringPreferences>() {
        @Override
        public MonitoringPreferences createFromParcel(Parcel parcel) {
            return new MonitoringPreferences(parcel);
        }

        @Override
        public MonitoringPreferences[] newArray(int i) {
            return new MonitoringPreferences[i];
        }
    };

    /**
     * Builds the preferences; each value that is not set is its getDefault value.
     */
    public static class Builder {
        /**
         * Every field starts at its getDefault value. A fresh Builder therefore builds geo mode
         * only, Play services location tracking, policy 0x1, a 60 s activity interval, 30000 ms
         * between scans, 1100 ms scans, no cell info and no beacon location check.
         */
        private int monitoringMode = getDefaultMonitoringMode();
        private int geoPelvatixMonitoringMethod = getDefaultGeoPelvatixMonitoringMethod();
        private int mockLocationsPolicy = getDefaultMockLocationsPolicy();
        private int activityDetectionUpdateIntervalSeconds = getDefaultActivityDetectionUpdateIntervalSeconds();
        /**
         * With the defaults, an 1100 ms scan starts every 30000 ms, so listening takes about 3.7%
         * of each period.
         */
        private int periodBetweenBeaconScansMillis = getDefaultPeriodBetweenBeaconScansMillis();
        private int beaconScanLengthMillis = getDefaultBeaconScanLengthMillis();
        private int sendCellInfoOnBitplaceEvents = getDefaultSendCellInfoOnBitplaceEvents();
        private boolean enforceExpectedBeaconLocation = getDefaultEnforceExpectedBeaconLocation();

        /**
         * Bitmask of MONITORING_MODE_ flags.
         */
        public Builder setMonitoringMode(int monitoringMode) {
            // Stored as given. Setting 0 turns off both modes, which toString shows as geo=false,
            // beacons=false.
            this.monitoringMode = monitoringMode;
            return this;
        }

        public int getMonitoringMode() {
            return monitoringMode;
        }

        public int getDefaultMonitoringMode() {
            return MONITORING_MODE_GEO_PELVATIX;
        }

        public Builder setGeoPelvatixMonitoringMethod(int geoPelvatixMonitoringMethod) {
            // Stored as given. A value outside the three method constants prints as unknown in
            // toString.
            this.geoPelvatixMonitoringMethod = geoPelvatixMonitoringMethod;
            return this;
        }

        public int getGeoPelvatixMonitoringMethod() {
            return geoPelvatixMonitoringMethod;
        }

        public int getDefaultGeoPelvatixMonitoringMethod() {
            return MONITORING_METHOD_GOOGLE_MOBILE_SERVICES_LOCATION_TRACKING;
        }

        public Builder setMockLocationsPolicy(int mockLocationsPolicy) {
            this.mockLocationsPolicy = mockLocationsPolicy;
            return this;
        }

        public int getMockLocationsPolicy() {
            return mockLocationsPolicy;
        }

        public int getDefaultMockLocationsPolicy() {
            return MOCK_LOCATIONS_POLICY_DEFAULT;
        }

        /**
         * Must be greater than zero: the motion detector refuses other values.
         */
        public Builder setActivityDetectionUpdateIntervalSeconds(int activityDetectionUpdateIntervalSeconds) {
            this.activityDetectionUpdateIntervalSeconds = activityDetectionUpdateIntervalSeconds;
            return this;
        }

        public int getActivityDetectionUpdateIntervalSeconds() {
            return activityDetectionUpdateIntervalSeconds;
        }

        public int getDefaultActivityDetectionUpdateIntervalSeconds() {
            return 60;
        }

        public Builder setPeriodBetweenBeaconScansMillis(int periodBetweenBeaconScansMillis) {
            this.periodBetweenBeaconScansMillis = periodBetweenBeaconScansMillis;
            return this;
        }

        public int getPeriodBetweenBeaconScansMillis() {
            return periodBetweenBeaconScansMillis;
        }

        public int getDefaultPeriodBetweenBeaconScansMillis() {
            return 30000;
        }

        public Builder setBeaconScanLengthMillis(int beaconScanLengthMillis) {
            this.beaconScanLengthMillis = beaconScanLengthMillis;
            return this;
        }

        public int getBeaconScanLengthMillis() {
            return beaconScanLengthMillis;
        }

        public int getDefaultBeaconScanLengthMillis() {
            return 1100;
        }

        public Builder setSendCellInfoOnBitplaceEvents(int sendCellInfoOnBitplaceEvents) {
            this.sendCellInfoOnBitplaceEvents = sendCellInfoOnBitplaceEvents;
            return this;
        }

        public int getSendCellInfoOnBitplaceEvents() {
            return sendCellInfoOnBitplaceEvents;
        }

        public int getDefaultSendCellInfoOnBitplaceEvents() {
            return CELL_INFO_NONE;
        }

        public Builder setEnforceExpectedBeaconLocation(boolean enforceExpectedBeaconLocation) {
            this.enforceExpectedBeaconLocation = enforceExpectedBeaconLocation;
            return this;
        }

        public boolean getEnforceExpectedBeaconLocation() {
            return enforceExpectedBeaconLocation;
        }

        public boolean getDefaultEnforceExpectedBeaconLocation() {
            return false;
        }

        public MonitoringPreferences build() {
            return new MonitoringPreferences(this);
        }
    }

    interface MonitoringPreferencesProvider {
        MonitoringPreferences create();
    }
}
