package pl.lordator.player.ads2;

import java.util.concurrent.TimeUnit;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.AdBreakController;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.ads.dfp.params.AdPosition;

/**
 * Plays only pre-roll breaks, ignores post-roll breaks and skips any other break by going to the
 * next video. It keeps the last positive movie position and whether the main movie ended. Together
 * they decide if a break, resume request or error returns to the movie or advances.
 */
public final class PrerollAdsController extends AdsController {

    private final PlayerConfig config;
    /**
     * Last pre-roll requested; onAdBreakReady plays nothing until this is set.
     */
    private AdBreakController pendingAds;
    private int moviePositionSec;
    /**
     * Highest break length in whole seconds played so far; starts at 0.
     */
    private int lastAdBreakSec;
    private boolean mainMovieEnded;

    protected PrerollAdsController(AdsPlayer player, PlayerConfig config) {
        super(player);
        this.config = config;
    }

    @Override
    public final void onAdPlayRequested(AdBreakController adBreakController) {
        if (isVideoRoll(AdPosition.PRE_ROLL, adBreakController)) {
            pendingAds = adBreakController;
            prepareAndPlayAds(adBreakController);
        } else if (!isVideoRoll(AdPosition.POST_ROLL, adBreakController)) {
            playNextVideo();
        }
    }

    @Override
    public final void onAdBreakReady(long adBufferedDurationMs) {
        // With keep-watching on, the break waits until the movie position passes the configured
        // seek. With it off, any pending break qualifies.
        boolean shouldShowAdBreak = null != this.pendingAds
                && (!this.config.isKeepWatching() || this.moviePositionSec > this.config.getSeek());
        if (shouldShowAdBreak) {
            // Milliseconds are truncated, so 15900 ms gives 15 s. A break of 12 s after one of 15
            // s is not played, while equal lengths are.
            int adBreakSec = (int) TimeUnit.MILLISECONDS.toSeconds(adBufferedDurationMs);
            if (adBreakSec >= this.lastAdBreakSec) {
                this.lastAdBreakSec = adBreakSec;
                pendingAds.playWhenReady();
            }
        } else if (!isMovieInProgress()) {
            // A break held back by keep-watching lets the movie play on to the seek point.
            playNextVideo();
        }
    }

    @Override
    public final void onVideoResumeRequested() {
        releaseAdsPlayer();
        // Back to the movie if it has started and not ended; otherwise on to the next video.
        if (isMovieInProgress()) {
            resumeVideo();
        } else {
            playNextVideo();
        }
    }

    @Override
    public final void onAllAdsCompleted() {
        releaseAdsItem();
    }

    @Override
    public final void onAdError() {
        // Mid-movie errors are left alone so the movie keeps playing.
        if (!isMovieInProgress()) {
            playNextVideo();
        }
    }

    @Override
    public final void onMediaTimerUpdated(MediaTimerState state) {
        if (VideoType.MOVIE.equals(state.getVideoType())) {
            int position = state.getPositionInSec();
            // Only positive MOVIE positions are stored, so a zero reading never resets progress
            // and other video types are ignored.
            if (position > 0) {
                moviePositionSec = position;
            }
        }
    }

    @Override
    public final void onMainMovieEnded() {
        mainMovieEnded = true;
    }

    private boolean isMovieInProgress() {
        // False before the first positive timer update and after the main movie ends.
        return moviePositionSec > 0 && !mainMovieEnded;
    }
}
