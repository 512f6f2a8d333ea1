package com.pelvatix.sdk.android.rest;

/**
 * The backend answers a push confirmation with no data; only the status counts.
 */
public class ConfirmPushNotificationResponse extends BackendResponse {
}
