package com.google.ads.interactivemedia.v3.api.player;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): tells the SDK how far the content has played. */
public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
