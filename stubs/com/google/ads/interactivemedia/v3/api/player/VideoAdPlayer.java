package com.google.ads.interactivemedia.v3.api.player;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): the app's player of ad media, which the SDK drives and hears back from. */
public interface VideoAdPlayer {
    interface VideoAdPlayerCallback {
        void onPlay();

        void onPause();

        void onResume();

        void onEnded();
    }

    void loadAd(String url);

    void playAd();

    void stopAd();

    void pauseAd();

    void resumeAd();

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);

    VideoProgressUpdate getAdProgress();
}
