package com.google.ads.interactivemedia.v3.api;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): where an ad stands in its break. */
public final class AdPodInfo {
    private final int adPosition;
    private final int totalAds;

    AdPodInfo(int adPosition, int totalAds) {
        this.adPosition = adPosition;
        this.totalAds = totalAds;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getTotalAds() {
        return totalAds;
    }
}
