package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): an ads event (the ad it is about is the manager's current ad). */
public final class AdEvent {
    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    /**
     * This stub never fires SKIPPED or TAPPED, which the SDK fires on skip and tap.
     */
    public enum AdEventType {
        AD_BREAK_READY,
        LOADED,
        CONTENT_PAUSE_REQUESTED,
        STARTED,
        PAUSED,
        RESUMED,
        SKIPPED,
        COMPLETED,
        CONTENT_RESUME_REQUESTED,
        ALL_ADS_COMPLETED,
        TAPPED
    }

    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }

    /** Extra data of the event; the stand-in's events carry none. */
    public Map<String, String> getAdData() {
        return null;
    }
}
