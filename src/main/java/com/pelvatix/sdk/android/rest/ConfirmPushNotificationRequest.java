/*
 * POSTs the device token to the uam/confirmPushNotification endpoint alongside the session-token
 * request data. The response object is created once in the constructor and the same instance is
 * returned every time, so the executing operation fills exactly that object.
 */
package com.pelvatix.sdk.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to confirm to the backend that a push notification has been delivered to the device.
 */
public class ConfirmPushNotificationRequest extends BackendRequest {
    
    private ConfirmPushNotificationResponse response;
    private String deviceToken;
    
    public ConfirmPushNotificationRequest(String baseUrl, String deviceToken) {
        super(baseUrl);
        this.response = new ConfirmPushNotificationResponse();
        this.deviceToken = deviceToken;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "uam/confirmPushNotification";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject jsonRequestRoot = requestDataWithSessionAccessToken();
        // putOpt leaves the key out when deviceToken is null, so the body then carries only the
        // session-token data.
        jsonRequestRoot.putOpt("deviceToken", deviceToken);
        return jsonRequestRoot;
    }

    @Override
    public BackendResponse getCorrespondingResponseInstance() {
        return response;
    }
}
