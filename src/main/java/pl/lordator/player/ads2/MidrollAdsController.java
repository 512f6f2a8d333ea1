/*
 * Routes ad breaks by position. Mid-roll breaks go to a MidRollScheduler while the main video
 * carries on, and every other break is prepared and played at once. The controller is an
 * AdsPreparer itself and passes itself to the scheduler. Its prepareAds and playAdsWhenReady
 * record the break in currentAds before delegating. That break later decides whether a finished
 * break resumes the video or moves to the next one.
 */
package pl.lordator.player.ads2;

import pl.lordator.player.ads.AdsPreparer;
import pl.lordator.player.ads.MidRollScheduler;
import pl.lordator.player.media.AdBreakController;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.ads.dfp.params.AdPosition;

public final class MidrollAdsController extends AdsController implements AdsPreparer {

    private MidRollScheduler midRollHandler;
    /**
     * Last break passed to prepareAds or playAdsWhenReady; null before any and after release.
     */
    private AdBreakController currentAds;
    /**
     * Kept separately from the base class's reference; release() clears this one first.
     */
    private AdsPlayer player;

    protected MidrollAdsController(AdsPlayer player) {
        super(player);
        this.player = player;
        this.midRollHandler = new MidRollScheduler(this);
    }

    @Override
    public final void onAdPlayRequested(AdBreakController adBreakController) {
        if (isMidRoll(adBreakController)) {
            midRollHandler.addMidRoll(adBreakController);
            // The mid-roll is only queued here; playback of the main content continues.
            playNextVideo();
        } else {
            prepareAds(adBreakController);
            playAdsWhenReady(adBreakController);
        }
    }

    @Override
    public final void onAdBreakReady(long adBufferedDurationMs) {
        // Readiness is ignored until a break has been recorded.
        if (null != this.currentAds) {
            this.currentAds.playWhenReady();
        }
    }

    @Override
    public final void onVideoResumeRequested() {
        // The ads player is released on every resume request, but only a mid-roll break resumes
        // the paused video.
        this.releaseAdsPlayer();
        if (this.isMidRoll(currentAds)) {
            this.resumeVideo();
        }
    }

    @Override
    public final void onAllAdsCompleted() {
        // Mid-roll completion is left to the scheduler; any other break stops, releases its item
        // and advances to the next video.
        if (this.isMidRoll(currentAds)) {
            midRollHandler.onAllAdsCompleted();
        } else {
            this.stopAd();
            this.releaseAdsItem();
            this.playNextVideo();
        }
    }

    @Override
    public final void onAdError() {
        // An error ends the break exactly as a normal completion would.
        this.onAllAdsCompleted();
    }

    @Override
    public final void onMediaTimerUpdated(MediaTimerState state) {
        midRollHandler.onMediaTimerUpdated(state);
    }

    @Override
    public final void onMainMovieEnded() {
    }

    @Override
    public final void release() {
        // The null check on the scheduler makes a second release call harmless. super.release
        // still releases the ads item through the base class's player, which is cleared only
        // afterwards.
        this.currentAds = null;
        this.player = null;
        if (null != this.midRollHandler) {
            midRollHandler.release();
            midRollHandler = null;
        }
        super.release();
    }

    @Override
    public final void prepareAds(AdBreakController adBreakController) {
        if (null != player) {
            this.currentAds = adBreakController;
            this.player.prepareAds(adBreakController);
        }
    }

    @Override
    public final void playAdsWhenReady(AdBreakController adBreakController) {
        if (null != player) {
            this.currentAds = adBreakController;
            this.player.playAdsWhenReady(adBreakController);
        }
    }

    private boolean isMidRoll(AdBreakController ads) {
        return isVideoRoll(AdPosition.MID_ROLL, ads);
    }
}
