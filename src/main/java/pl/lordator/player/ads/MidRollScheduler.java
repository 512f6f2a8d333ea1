package pl.lordator.player.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.media.AdBreakController;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.DelayedExecutor;

/**
 * Watches the movie's position and hands mid-roll breaks to the preparer: first to prepare, then
 * to play about one second before they are due.
 */
public final class MidRollScheduler implements MediaTimerListener {

    private static final long ONE_SECOND_IN_MILLIS = TimeUnit.SECONDS.toMillis(1);

    // This list contains all midRolls
    private List<AdBreakController> midRolls;
    // This field will contain current "ready to play" ad when available
    AdBreakController currentAd;
    // This listener will provide method calls for preparing/playing ads
    AdsPreparer listener;

    public MidRollScheduler(AdsPreparer listener) {
        this.listener = listener;
        this.midRolls = new ArrayList<>();
    }

    public final void addMidRoll(AdBreakController adController) {
        // Append ad to list of all mid-rolls
        midRolls.add(adController);
        // Sort ads (earliest first)
        Collections.sort(midRolls, new MidRollComparator());
    }

    @Override
    public final void onMediaTimerUpdated(MediaTimerState state) {
        // Only movie timing counts; ads and bumpers never trigger mid-rolls.
        if (VideoType.MOVIE.equals(state.getVideoType())) {
            final long currentPosition = state.getPositionInMillis();

            AdBreakController adController = AdBreakController.EMPTY;
            // Loop through all the ads back to front
            for (int i = midRolls.size() - 1; i >= 0; i--) {
                AdBreakController current = midRolls.get(i);
                // When current ad can be prepared
                if (current.canPrepare(currentPosition)) {
                    // it is currently analysed ad...
                    adController = current;
                    // Stop iteration
                    break;
                }
            }

            // When new ad break is found
            if (!AdBreakController.EMPTY.equals(adController)) {
                // Start preparing this ad break
                currentAd = adController;
                // Burn all ad breaks before the current one
                for (AdBreakController current : midRolls) {
                    // The list is sorted, so every break before the chosen one is skipped and
                    // burned instead of played late.
                    if (currentAd.equals(current)) {
                        break;
                    }
                    current.burn();
                }
                // Notify listener about new ad to prepare
                listener.prepareAds(currentAd);
            }
            // When ad break is available and can be played
            if (currentAd != null && currentAd.canPlay()) {
                final long timeToPlay = currentAd.getTimeToPlay(currentPosition);
                // When remaining time of play task is at most 1 second
                if (timeToPlay <= ONE_SECOND_IN_MILLIS) {
                    // Mark ad as played
                    currentAd.burn();
                    // Execute task playing ad in calculated time
                    new DelayedExecutor(timeToPlay).execute(new MidRollPlayTask(this));
                }
            }
        }
    }

    public final void onAllAdsCompleted() {
        // When all ads is played -> set null to variable
        currentAd = null;
    }

    public final void release() {
        if (midRolls != null) {
            midRolls.clear();
            midRolls = null;
        }
        currentAd = null;
        listener = null;
    }

}
