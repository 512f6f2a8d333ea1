/*
 * Holds the shared part of the user-agent registration call: every subclass posts to the same
 * endpoint and hands back the same RegisterUAResponse. Subclasses only build the request body,
 * from the stored release ID, customer credentials, GCM registration ID and shared device
 * identifier.
 */
package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RegisterUARequest extends BackendRequest {

    /**
     * One response object for each request, returned by every call to
     * getCorrespondingResponseInstance.
     */
    private RegisterUAResponse uaResponse = new RegisterUAResponse();
    protected final static String SHARED_DEVICE_IDENTIFIER_KEY = "sharedDeviceIdentifier";
    protected static final String OS_TYPE_KEY = "osType";
    protected String sdkCustomerId;
    protected String sdkCustomerSecret;
    /**
     * Depending on the invocation context, this field might be empty ("").
     */
    protected String gcmRegistrationId;
    /**
     * Depending on the invocation context, this field might be empty ("").
     */
    protected String sharedDeviceIdentifier;
    protected static final String OS_TYPE_VALUE_ANDROID = "ANDROID";

    public RegisterUARequest(String baseUrlString,
                             String uaReleaseId,
                             String sdkCustomerId, String sdkCustomerSecret,
                             String gcmRegistrationId, String sharedDeviceIdentifier) {
        super(baseUrlString);
        setUAReleaseId(uaReleaseId);
        this.sdkCustomerId = sdkCustomerId;
        this.sdkCustomerSecret = sdkCustomerSecret;
        this.gcmRegistrationId = gcmRegistrationId;
        this.sharedDeviceIdentifier = sharedDeviceIdentifier;
    }

    /**
     * Redeclared abstract so that each subclass must supply its own body.
     */
    @Override
    protected abstract JSONObject generateRequestData() throws JSONException;

    /**
     * Both null and "" count as having no registration ID, so a subclass can skip sending the
     * device token in either case.
     */
    public boolean hasGCMRegistrationId() {
        return gcmRegistrationId != null && !"".equals(gcmRegistrationId);
    }

    @Override
    protected String getEndPointPath() {
        return "uam/registerUa";
    }

    @Override
    public BackendRequest.Method getMethod() {
        return BackendRequest.Method.POST;
    }

    @Override
    public RegisterUAResponse getCorrespondingResponseInstance() {
        return uaResponse;
    }
}
