/*
 * A NetPanel hit with page URL, referrer and custom user agent fields. It takes its defaults from
 * the NetPanel configuration and, after base validation, is queued on the NetPanel tracker.
 */
package com.gemius.sdk.event;

import com.gemius.sdk.event.queue.NetPanelTracker;

public final class NetPanelEvent extends HitEvent {
    private static final long serialVersionUID = 1L;

    private String pageUrl;
    private String referrer;
    private String customUserAgent;

    protected NetPanelEvent() {
        super(null);
    }

    @Override
    protected final BaseConfig getConfig() {
        return NetPanelConfig.getSingleton();
    }

    public final String getCustomUserAgent() {
        return customUserAgent;
    }

    public final String getPageUrl() {
        return pageUrl;
    }

    public final String getReferrer() {
        return referrer;
    }

    @Override
    public final void sendEvent() {
        // Queued only if validation did not throw.
        super.sendEvent();
        NetPanelTracker.getSingleton().addEventToQueue(this);
    }
}
