/*
 * Base of a serialisable, cloneable hit. The constructor stores the context and copies the
 * collector host and script identifier from the subclass's configuration, and per-event setters
 * can then override them. Extra parameters go into a map created on first use. sendEvent only
 * checks the host and identifier; queuing is left to subclasses, which call it first.
 */
package com.gemius.sdk.event;

import android.content.Context;
import android.webkit.URLUtil;

import com.gemius.sdk.util.Logger;
import com.gemius.sdk.util.SdkContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class HitEvent implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    protected String hitCollectorHost;
    protected String scriptIdentifier;
    protected Map extraParameters;
    /**
     * Defaults to a full pageview, which the audience manager always sends at once.
     */
    protected EventType eventType = EventType.FULL_PAGEVIEW;

    protected HitEvent(Context context) {
        SdkContext.set(context);
        // getConfig is a subclass override called from this constructor, so it must not depend on
        // subclass fields, which are not yet initialised here.
        this.hitCollectorHost = getConfig().getHitCollectorHost();
        this.scriptIdentifier = getConfig().getScriptIdentifier();
    }

    protected abstract BaseConfig getConfig();

    public void addExtraParameter(String key, String value) {
        if (extraParameters == null) {
            extraParameters = new HashMap();
        }
        extraParameters.put(key, value);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        HitEvent o = (HitEvent) super.clone();
        // The map is copied so the clone and the original can add parameters independently; the
        // other fields are shared references.
        o.setExtraParameters(this.extraParameters != null ? new HashMap(this.extraParameters) : null);
        return o;
    }

    public EventType getEventType() {
        return eventType;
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

    public void sendEvent() {
        // Throws when no valid host is present, including a null one left unset in the
        // configuration.
        if (!URLUtil.isNetworkUrl(hitCollectorHost)) {
            Logger.e("Invalid hit collector host: " + hitCollectorHost);
            throw new IllegalArgumentException("Invalid emitter host: " + hitCollectorHost);
        }

        if (scriptIdentifier == null || scriptIdentifier.length() <= 0) {
            throw new IllegalArgumentException("ScriptIdentifier cannot be nil or empty.");
        }
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setExtraParameters(Map extraParameters) {
        this.extraParameters = extraParameters;
    }

    public void setHitCollectorHost(String hitCollectorHost) {
        String host = hitCollectorHost;
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }

        if (!URLUtil.isNetworkUrl(host)) {
            Logger.e("Invalid hit collector host: " + hitCollectorHost);
            throw new IllegalArgumentException("Invalid emitter host: " + hitCollectorHost);
        }
        this.hitCollectorHost = host;
    }

    public void setScriptIdentifier(String scriptIdentifier) {
        this.scriptIdentifier = scriptIdentifier;
    }
}
