/*
 * Bridges the IMA SDK to two players: it serves as the SDK's video ad player and content progress
 * source, plays ad media on the ads player and pauses, resumes or advances the content player. Ads
 * are set up only when the consent config enables them; otherwise the loader, dispatcher and ads
 * controller stay null and the calls that null-check them do nothing. IMA ad events, errors and
 * media timer ticks go to the ads controller, which acts back through playNextVideo, resumeVideo
 * and the AdsPreparer methods. The released flag makes the guarded callbacks ignore anything
 * arriving after release.
 */
package pl.lordator.player.ads;

import android.text.TextUtils;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import pl.lordator.analytics.event.video.AdEventType;
import pl.lordator.analytics.event.video.AdTypedEvent;
import pl.lordator.player.ads2.AdType;
import pl.lordator.player.ads2.AdsController;
import pl.lordator.player.ads2.AdsPlayer;
import pl.lordator.player.config.FeatureFlags;
import pl.lordator.player.core.Player2;
import pl.lordator.player.core.PlayerCallback;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.error.handlers.AdErrorHandler;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.playlist.VideoFormatType;
import pl.lordator.player.media.AdBreakController;
import pl.lordator.player.media.AdInfo;
import pl.lordator.player.media.AdsListener;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.media.MediaItemBuilder;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.view.media.MediaController;

public class ImaAdPlayer implements ContentProgressProvider, VideoAdPlayer, AdsPlayer, AdsPreparer, AdsListener,
        MediaTimerListener, Releasable {

    private static final String TAG = ImaAdPlayer.class.getSimpleName();

    /**
     * Incremented on each CONTENT_PAUSE_REQUESTED; starting at -1 makes the first pod index 0,
     * which goes into the AdInfo when the ad plays.
     */
    private int adPodIndex = -1;
    /**
     * released is set once by release and never cleared; movieEnded stays true once the main movie
     * has ended.
     */
    private boolean released, movieEnded;

    /**
     * Content player, paused for ad pods and resumed or advanced afterwards; nulled on release.
     */
    private Player2 playerController;
    /**
     * Player that renders the ad media itself.
     */
    private Player2 adsPlayerController;
    private AdBreakController currentAd;
    private AdCallbackDispatcher adDispatcher;
    private ImaAdsLoader adsLoader;
    /**
     * Set by loadAd and consumed by playAd, which clears it so each loaded URL plays at most once.
     */
    private String adTagUrl;
    private MediaController mediaController;
    private AdsControllerStateListener adsControllerStateListener;

    /**
     * Null when the consent config does not enable ads.
     */
    private AdsController adsController;

    public ImaAdPlayer(ImaAdPlayerBuilder builder) {
        this.playerController = builder.playerController;
        this.adsPlayerController = builder.adsPlayerController;
        this.mediaController = builder.mediaController;
        this.adsControllerStateListener = builder.adsControllerStateListener;
        FeatureFlags consentConfig = builder.playerConfig.getConsentConfig();
        // Without a consent config that enables ads, none of the ad machinery is created.
        if (consentConfig != null && consentConfig.isAdsEnabled()) {
            // This object is given as both ad player and content progress provider, so the SDK
            // reads getAdProgress and getContentProgress from here.
            this.adsLoader = new ImaAdsLoaderBuilder(builder.context)
                    .withAdContainer(builder.adContainer)
                    .withAdPlayer(this)
                    .withContentProgressProvider(this)
                    .withAdErrorListener(new AdErrorHandler())
                    .build();
            this.adDispatcher = new AdCallbackDispatcher();
            this.adsController = AdsController.create(this, AdType.IMA, builder.playerConfig);
        }
    }

    /**
     * Hands the break to the ads controller; nothing happens when ads are disabled.
     */
    public void play(AdBreakController adBreakController) {
        if (adsController != null) {
            adsController.onAdPlayRequested(adBreakController);
        }
    }

    @Override
    public void onMediaTimerUpdated(MediaTimerState state) {
        if (adsController != null) {
            adsController.onMediaTimerUpdated(state);
        }
    }

    @Override
    public void prepareAds(AdBreakController adBreakController) {
        if (!released) {
            // currentAd is recorded first so that refreshCuePoints and playAd work with this
            // break.
            currentAd = adBreakController;
            adBreakController.prepare(adsLoader, this);
        }
    }

    @Override
    public void playAdsWhenReady(AdBreakController adBreakController) {
        if (!released) {
            currentAd = adBreakController;
            adBreakController.playWhenReady();
        }
    }

    @Override
    public void onPlayed(AdBreakController adBreakController) {
        // Remembers the break that was played and pushes its cue points to the media controller.
        currentAd = adBreakController;
        refreshCuePoints();
    }

    public void refreshCuePoints() {
        if (mediaController != null && currentAd != null) {
            mediaController.setCuePoints(currentAd.getCuePoints());
        }
    }



    @Override
    public void onAdEvent(AdEvent event) {
        if (!released) {
            final AdEvent.AdEventType type = event.getType();
            new StringBuilder("onAdEvent: ").append(type).append(" | ").append(event.getAdData());
            switch (type) {
                case AD_BREAK_READY:

                    adsController.onAdBreakReady(playerController.getCurrentPosition());

                    break;
                case STARTED:
                    if (!released) {
                        EventBus.send(new AdTypedEvent(AdEventType.AD_PLAY));
                    }
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    // Each pause request starts a new pod, so the index is bumped before the
                    // content is paused.
                    if (playerController != null) {
                        adPodIndex++;
                        playerController.pause(true);
                    }
                    break;
                case CONTENT_RESUME_REQUESTED:
                    // Resuming content is left to the ads controller, which calls back into
                    // resumeVideo or playNextVideo.
                    adsController.onVideoResumeRequested();
                    break;
                case SKIPPED:
                case COMPLETED:
                    if (!released) {
                        EventBus.send(new AdTypedEvent(AdEventType.AD_STOP));
                    }
                    break;
                case ALL_ADS_COMPLETED:
                    adsController.onAllAdsCompleted();
                    break;
                case TAPPED:
                    // Tapping the ad toggles the media controller view and reports an AD_CLICK
                    // analytics event.
                    if (mediaController != null) {
                        mediaController.toggleView();
                    }
                    sendAdClickedEvent();
                    break;
            }
        }
    }

    public void sendAdClickedEvent() {
        EventBus.send(new AdTypedEvent(AdEventType.AD_CLICK));
    }

    @Override
    public void onError(ErrorType errorType, String message) {
        if (!released) {
            Log.e(TAG, "onError: " + errorType + " - " + message);
            adsController.onAdError();
        }
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        if (!released) {
            Log.e(TAG, "onAdError: ", event.getError());
            adsController.onAdError();
        }
    }

    @Override
    public void loadAd(String url) {
        this.adTagUrl = url;
    }

    @Override
    public void playAd() {
        // Plays only after loadAd supplied a non-empty URL; the current break supplies the main
        // item info and, with adPodIndex, the AdInfo.
        if (adsPlayerController != null && !TextUtils.isEmpty(adTagUrl)) {
            // setup call backs dispatcher
            adDispatcher.setAdDisplayed(true);
            // display ad video
            adsPlayerController.play(new MediaItemBuilder(adTagUrl)
                    .withFormatType(VideoFormatType.MP4)
                    .withVideoType(VideoType.ADVERT)
                    .withMainItemInfo(currentAd.getMainItemInfo())
                    .withAdvertInfo(new AdInfo(currentAd, adPodIndex))
                    .build());
            adTagUrl = null;
        }
    }

    @Override
    public void stopAd() {
        if (adsPlayerController != null) {
            adsPlayerController.stop();
        }
    }

    @Override
    public void pauseAd() {
        if (adsPlayerController != null) {
            adsPlayerController.pause(false);
        }

        // The state listener is told even when there is no ads player to pause.
        if (adsControllerStateListener != null) {
            adsControllerStateListener.onPauseAdsController();
        }
    }

    @Override
    public void resumeAd() {
        if (adsPlayerController != null) {
            adsPlayerController.resume(false);
        }
    }

    @Override
    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        if (adDispatcher != null) {
            adDispatcher.add(callback);
        }
    }

    @Override
    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        if (adDispatcher != null) {
            adDispatcher.remove(callback);
        }
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // Ad progress comes from the ads player, content progress from the content player, both
        // through the same rule.
        return progressOf(adsPlayerController);
    }

    @Override
    public VideoProgressUpdate getContentProgress() {
        return progressOf(playerController);
    }

    private static VideoProgressUpdate progressOf(Player2 player) {
        // Progress is reported only when a player exists, has a non-zero duration and is not
        // playing a bumper; e.g. position 5000 with duration 30000 gives VideoProgressUpdate(5000,
        // 30000), while duration 0 or a bumper item gives VIDEO_TIME_NOT_READY.
        final boolean shouldReturnProgress = player != null &&
                player.getDuration() != 0 // a zero duration is reported as TIME_NOT_READY
                && !(player.getActualPlaylistItem() != null && VideoType.BUMPER.equals(player.getActualPlaylistItem().getVideoType()));
        return shouldReturnProgress
                ? new VideoProgressUpdate(player.getCurrentPosition(), player.getDuration())
                : VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    @Override
    public void release() {
        // Set first so ad callbacks arriving during teardown are ignored by the guarded methods.
        released = true;
        // Runs before the loader is nulled, because releaseAdsItem needs it to hide the ad
        // container.
        releaseAdsItem();

        if (adDispatcher != null) {
            adDispatcher.release();
            adDispatcher = null;
        }
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
        }
        if (adsController != null) {
            adsController.release();
            adsController = null;
        }
        playerController = null;
        adsPlayerController = null;
    }

    @Override
    public void releaseAdsItem() {
        // Only hides the ad container; the loader itself stays usable for later breaks.
        if (adsLoader != null) {
            adsLoader.uninitialize();
        }
        if (currentAd != null) {
            currentAd.release();
            currentAd = null;
        }
    }

    @Override
    public void playNextVideo() {
        // playNextVideo and resumeVideo both stop event forwarding to the IMA callbacks before
        // handing control back to the content player.
        if (adDispatcher != null) {
            adDispatcher.setAdDisplayed(false);
        }
        if (playerController != null) {
            playerController.next();
        }
    }

    @Override
    public void resumeVideo() {
        if (adDispatcher != null) {
            adDispatcher.setAdDisplayed(false);
        }
        if (playerController != null) {
            playerController.resume(true);
        }
    }

    @Override
    public void releaseAdsPlayer() {
        if (adsPlayerController != null) {
            adsPlayerController.releasePlayer();
        }
    }

    public void onVideoEnded(MediaItem item, PlayerCallback playerCallback) {
        // Notify the ads loader when the main movie has completed
        if (item.isMovie()) {
            // Sticky: once set, every later onVideoEnded call, including for non-movie items,
            // reaches the post-roll check below.
            movieEnded = true;
            if (adsLoader != null) {
                adsLoader.contentComplete();
            }
            if(adsController !=null){
                adsController.onMainMovieEnded();
            }
        }
        if (movieEnded) {
            // E.g. the movie ends with a post-roll pending: burnPostRoll is called and the
            // playlist end is not reported; with no current break or no post-roll, onPlaylistEnded
            // fires at once.
            if (currentAd != null && currentAd.hasPostRoll()) {
                currentAd.burnPostRoll();
            } else {
                // Play playlist complete callback when movie ended and
                // when there is not any post roll available
                playerCallback.onPlaylistEnded();
            }
        }
    }
}
