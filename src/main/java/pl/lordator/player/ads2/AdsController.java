/*
 * Base for ad controllers that react to ad-break, timer and playback events and drive an
 * AdsPlayer. The static factory picks a concrete subclass. The protected helpers forward to the
 * player only while it is set. Once release() clears the player, every helper does nothing, so
 * late events after release are ignored.
 */
package pl.lordator.player.ads2;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.AdBreakController;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.ads.dfp.params.AdPosition;

public abstract class AdsController {

    private AdsPlayer player;

    /**
     * IMA yields a PrerollAdsController, the only one that gets the config. Any other value, null
     * included, yields a MidrollAdsController, because IMA.equals(null) is false.
     */
    public static AdsController create(AdsPlayer adsPlayer, AdType adType, PlayerConfig config) {
        return AdType.IMA.equals(adType)
                ? new PrerollAdsController(adsPlayer, config)
                : new MidrollAdsController(adsPlayer);
    }

    protected AdsController(AdsPlayer player) {
        this.player = player;
    }

    public abstract void onAdPlayRequested(AdBreakController adBreakController);

    public abstract void onAdBreakReady(long adBufferedDurationMs);

    public abstract void onVideoResumeRequested();

    public abstract void onAllAdsCompleted();

    public abstract void onAdError();

    public abstract void onMediaTimerUpdated(MediaTimerState state);

    public abstract void onMainMovieEnded();

    /**
     * The ads item is released before the player reference is dropped, since the release goes
     * through that reference.
     */
    public void release() {
        releaseAdsItem();
        player = null;
    }

    protected void stopAd() {
        if (null != player) {
            player.stopAd();
        }
    }

    protected void releaseAdsPlayer() {
        if (null != player) {
            player.releaseAdsPlayer();
        }
    }

    protected void releaseAdsItem() {
        if (null != player) {
            player.releaseAdsItem();
        }
    }

    /**
     * Preparation is requested before playback so the player has the break loaded when asked to
     * play it.
     */
    protected void prepareAndPlayAds(AdBreakController adsController) {
        if (null != player) {
            player.prepareAds(adsController);
            player.playAdsWhenReady(adsController);
        }
    }

    protected void playNextVideo() {
        if (null != player) {
            player.playNextVideo();
        }
    }

    protected void resumeVideo() {
        if (null != player) {
            player.resumeVideo();
        }
    }

    /**
     * Returns false when there is no break. Otherwise it compares the given position with the
     * break's own roll position.
     */
    protected boolean isVideoRoll(AdPosition position, AdBreakController ads) {
        return (null != ads && position.equals(ads.getVideoRoll()));
    }
}
