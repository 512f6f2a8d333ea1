package com.google.ads.interactivemedia.v3.api;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): an ads error as an event. */
public final class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final AdError error;

    AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
