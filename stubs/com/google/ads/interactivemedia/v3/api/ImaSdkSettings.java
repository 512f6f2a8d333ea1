package com.google.ads.interactivemedia.v3.api;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): the SDK settings. */
public final class ImaSdkSettings {
    private boolean autoPlayAdBreaks = true;

    ImaSdkSettings() {
    }

    /** The language of the ad UI, which the stand-in does not draw. */
    public void setLanguage(String language) {
    }

    public void setAutoPlayAdBreaks(boolean autoPlayAdBreaks) {
        this.autoPlayAdBreaks = autoPlayAdBreaks;
    }

    public boolean getAutoPlayAdBreaks() {
        return autoPlayAdBreaks;
    }
}
