/*
 * Response handler whose parse step only reads the whole body into a string and returns it without
 * further parsing.
 */
package com.gemius.sdk.adocean.internal.network;

import com.gemius.sdk.net.ResponseHandler;
import com.gemius.sdk.util.DeviceUtils;

import java.io.InputStream;

/**
 * Simple handler returning response string only.
 */
public final class StringResponseHandler extends ResponseHandler {

    @Override
    protected Object parseResponse(InputStream body) {
        return DeviceUtils.convertStreamToString(body);
    }
}
