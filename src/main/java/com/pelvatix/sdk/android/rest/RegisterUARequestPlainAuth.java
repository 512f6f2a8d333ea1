package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a request to the Backend that registers a user agent,
 * authenticated by the plain customer id and customer secret.
 * <p/>
 * This type is to be used only within the SDK.
 *
 */
public class RegisterUARequestPlainAuth extends RegisterUARequest {

    public RegisterUARequestPlainAuth(String baseUrlString, String uaReleaseId, String sdkCustomerId, String sdkCustomerSecret, String gcmRegistrationId, String sharedDeviceIdentifier) {
        super(baseUrlString, uaReleaseId, sdkCustomerId, sdkCustomerSecret, gcmRegistrationId, sharedDeviceIdentifier);
    }

    /**
     * Generates the request data that shall be sent to the backend instance
     * along with this request instance.
     *
     * @return the data that shall be sent to the backend.
     */
    @Override
    protected JSONObject generateRequestData() throws JSONException {

        {
            // Built fresh without the session token, since registration runs before a session
            // exists; putOpt leaves out any null credential or id.
            JSONObject requestData = new JSONObject();
            requestData.putOpt("uaInstanceID", getUAInstanceId());
            requestData.putOpt("uaReleaseID", getUAReleaseId());
            requestData.putOpt("customerID", sdkCustomerId);
            requestData.putOpt("customerSecret", sdkCustomerSecret);
            requestData.putOpt(SHARED_DEVICE_IDENTIFIER_KEY, sharedDeviceIdentifier);
            // The OS type is always sent, even when every optional field is missing.
            requestData.put(OS_TYPE_KEY, OS_TYPE_VALUE_ANDROID);

            // The device token is added only when present, so registration works before a push id
            // exists.
            if (hasGCMRegistrationId()) {
                requestData.put("deviceToken", gcmRegistrationId);
            }

            return requestData;
        }
    }
}
