/*
 * Playback operations the ad controllers call, on top of AdsPreparer's ad-break preparation.
 */
package pl.lordator.player.ads2;

import pl.lordator.player.ads.AdsPreparer;

public interface AdsPlayer extends AdsPreparer {

    void stopAd();

    void releaseAdsPlayer();

    void releaseAdsItem();

    void playNextVideo();

    void resumeVideo();
}
