/*
 * Gives the app id, API key, tracking flag and advertising id, and stores instance and
 * registration ids.
 */
package com.pelvatix.sdk.android;

interface DeviceIdentity {
    String getAppId();
    String getApiKey();
    void putUaInstanceId(String uaInstanceId);
    void putRegistrationIds(String releaseId, String customerId);
    boolean isTrackingEnabled();
    String getAdvertisingId();
}
