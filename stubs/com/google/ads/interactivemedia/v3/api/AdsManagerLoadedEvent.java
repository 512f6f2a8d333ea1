package com.google.ads.interactivemedia.v3.api;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): the ads of a request are loaded. */
public final class AdsManagerLoadedEvent {
    private final AdsManager adsManager;

    AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
