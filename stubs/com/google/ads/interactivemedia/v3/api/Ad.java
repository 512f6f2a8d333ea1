package com.google.ads.interactivemedia.v3.api;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): an ad read from a VAST InLine ad. */
public final class Ad {
    private final String adId;
    private final String adSystem;
    private final String title;
    private final double duration;
    private final String contentType;
    final String mediaUrl;
    AdPodInfo adPodInfo;

    Ad(String adId, String adSystem, String title, double duration, String contentType, String mediaUrl) {
        this.adId = adId;
        this.adSystem = adSystem;
        this.title = title;
        this.duration = duration;
        this.contentType = contentType;
        this.mediaUrl = mediaUrl;
    }

    public String getAdId() {
        return adId;
    }

    /** In seconds. */
    public double getDuration() {
        return duration;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getAdSystem() {
        return adSystem;
    }

    /** The stand-in plays InLine ads only, so no wrapper stands before them. */
    public String[] getAdWrapperSystems() {
        return new String[0];
    }

    public AdPodInfo getAdPodInfo() {
        return adPodInfo;
    }
}
