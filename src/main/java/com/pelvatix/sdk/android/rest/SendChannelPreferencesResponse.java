package com.pelvatix.sdk.android.rest;

/**
 * Represents the result of @see {@link SendChannelPreferencesRequest}.
 */
public class SendChannelPreferencesResponse extends BackendResponse {
}
