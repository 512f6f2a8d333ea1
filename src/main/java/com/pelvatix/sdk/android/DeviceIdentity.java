package com.pelvatix.sdk.android;

/**
 * Gives the identifiers and tracking settings of this device and app.
 */
interface DeviceIdentity {
    String getAppId();
    String getApiKey();
    void removeString(String s);
    void putRegistrationIds(String s, String s2);
    boolean isTrackingEnabled();
    String getAdvertisingId();
}
