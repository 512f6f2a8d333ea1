/*
 * Notified by ImaAdPlayer.pauseAd right after it pauses the ad player.
 */
package pl.lordator.player.ads;

public interface AdsControllerStateListener {
    void onPauseAdsController();
}
