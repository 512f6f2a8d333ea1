/*
 * Shared settings for hit configurations: buffer limits that subclasses set, plus a default
 * collector host and script identifier that each new event copies, and extra parameters. The host
 * setter normalises and checks its input before storing it.
 */
package com.gemius.sdk.event;

import android.webkit.URLUtil;

import com.gemius.sdk.util.Logger;

import java.util.Map;

public abstract class BaseConfig {
    protected int bufferSize;
    protected int bufferingTimeout;

    protected String hitCollectorHost;
    protected String scriptIdentifier;

    protected Map extraParameters;

    public int getBufferSize() {
        return bufferSize;
    }

    public int getBufferingTimeout() {
        return bufferingTimeout;
    }

    public Map getExtraParameters() {
        return extraParameters;
    }

    public String getHitCollectorHost() {
        return hitCollectorHost;
    }

    public String getScriptIdentifier() {
        return scriptIdentifier;
    }

    public void setHitCollectorHost(String hitCollectorHost) {
        String host = hitCollectorHost;
        if (!host.startsWith("http://")
                && !host.startsWith("https://")) {
            host = "http://" + host;
        }

        // Invalid input throws and leaves the previously stored host unchanged.
        if (!URLUtil.isNetworkUrl(host)) {
            Logger.e("Invalid emitter host: " + hitCollectorHost);
            throw new IllegalArgumentException("Invalid emitter host: " + hitCollectorHost);
        }

        this.hitCollectorHost = host;
    }

    public void setScriptIdentifier(String appId) {
        this.scriptIdentifier = appId;
    }
}
