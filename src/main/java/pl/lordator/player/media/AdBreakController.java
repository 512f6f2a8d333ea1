/*
 * Tracks one ad break from request to playback. prepare starts an asynchronous ads request, and
 * AdsManagerCallback then writes adsManager and hasPostRoll into the package-visible fields. IMA
 * events mark the break ready, and playWhenReady starts it once both a manager and readiness
 * exist. The flags prepared, playRequested, adBreakReady and burned gate canPrepare and canPlay,
 * so calls are expected in this order: canPrepare, prepare, canPlay, playWhenReady, release.
 */
package pl.lordator.player.media;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener;
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.lordator.ads.dfp.params.AdPosition;
import pl.lordator.player.ads.ImaAdsLoader;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.error.codes.VastError;
import pl.lordator.player.analytics.ErrorEventFactory;
import pl.lordator.player.network.TaskExecutor;
import pl.lordator.player.network.vast.VastUrlBuilder;
import pl.lordator.player.task.AdsRequestTask;

public final class AdBreakController implements AdEventListener, AdExecutor {

    /**
     * Placeholder from the private constructor; its position, VAST input and item info are null.
     */
    public static final AdBreakController EMPTY = new AdBreakController();
    private long showTime;
    private static final long PRELOAD_WINDOW_MS = TimeUnit.SECONDS.toMillis(10);
    private boolean prepared;
    private boolean adBreakReady;
    private boolean playRequested;
    /**
     * Set when the break starts or is discarded and never cleared, not even by release, so a
     * burned controller can neither prepare nor play again.
     */
    private boolean burned;

    AdsListener listener;
    boolean hasPostRoll;
    AdsManager adsManager;
    private AdPosition videoRoll;
    private VastUrlBuilder adInput;
    private AdItemInfo itemInfo;

    private AdBreakController() {
    }

    public AdBreakController(AdPosition adPosition, VastUrlBuilder adInput, AdItemInfo itemInfo) {
        videoRoll = adPosition;
        this.adInput = adInput;
        this.itemInfo = itemInfo;
    }

    public final void burn() {
        burned = true;
    }

    public final void burnPostRoll() {
        hasPostRoll = false;
    }

    public final boolean hasPostRoll() {
        return hasPostRoll;
    }

    /**
     * Allowed at most once, and only inside the preload window: with showTime at 60000 ms it
     * returns false at 49999 and true from 50000 on.
     */
    public final boolean canPrepare(long showTimeMs) {
        return !burned && !prepared && showTimeMs >= showTime - PRELOAD_WINDOW_MS;
    }

    /**
     * Does not wait for the ads manager; playWhenReady checks that itself.
     */
    public final boolean canPlay() {
        return !burned && !playRequested && prepared;
    }

    public final long getTimeToPlay(long showTimeMs) {
        long difference = showTime - showTimeMs;
        return difference <= 0 ? 0 : difference;
    }

    /**
     * prepared is set before the request runs, so canPrepare turns false at once. The listener is
     * stored first because the callback registers it on the manager and reports failures to it.
     */
    public final void prepare(ImaAdsLoader loader, AdsListener listener) {
        prepared = true;
        this.listener = listener;
        AdsRequestTask task = new AdsRequestTask(loader);
        task.setInput(adInput);
        task.setListener(new AdsManagerCallback(this, task));
        new TaskExecutor().execute(task);
    }

    public final void reportEventError(String error) {
        EventBus.send(ErrorEventFactory.createErrorEvent(
                VastError.CONNECTION_ERROR_2053, error));
    }

    /**
     * LOADED counts only once prepare has stored a listener; it then starts a play that was
     * requested earlier and found nothing ready.
     */
    @Override
    public final void onAdEvent(final AdEvent event) {
        AdEventType type = event.getType();
        if (AdEventType.AD_BREAK_READY.equals(type)) {
            adBreakReady = true;
        }
        else if (AdEventType.LOADED.equals(type) && listener != null) {
            adBreakReady = true;
            if (playRequested) {
                playWhenReady();
            }
        }
    }

    /**
     * The request is recorded even when it cannot start yet, so a later LOADED event can retry.
     * burn runs before start, so canPlay is already false when the listener hears onPlayed.
     */
    public final void playWhenReady() {
        playRequested = true;
        if (adsManager != null && adBreakReady) {
            burn();
            adsManager.start();
            listener.onPlayed(this);
        }
    }

    public final long getShowTime() {
        return showTime;
    }

    public final AdsManager getAdsManager() {
        return adsManager;
    }

    /**
     * Detaches this controller and the listener before destroying the manager. prepared and burned
     * are left unchanged, so a released controller cannot be prepared again.
     */
    public final void release() {
        if (adsManager != null) {
            adsManager.removeAdEventListener(this);
            adsManager.removeAdEventListener(listener);
            adsManager.removeAdErrorListener(listener);
            adsManager.destroy();
            adsManager = null;
        }
        adBreakReady = false;
        playRequested = false;
        adInput = null;
    }

    /**
     * Keeps only positive cue points, which drops 0 and the -1 post-roll marker. Each value is
     * truncated to whole seconds before conversion, so 12.7 becomes 12000 ms.
     */
    public final List<Long> getCuePoints() {
        List<Long> cuePoints = new ArrayList<>();
        if (adsManager != null) {
            for (Float cuePoint : adsManager.getAdCuePoints()) {
                if (cuePoint > 0) {
                    long cuePointMs = TimeUnit.SECONDS.toMillis(cuePoint.longValue());
                    cuePoints.add(cuePointMs);
                }
            }
        }
        return cuePoints;
    }

    public final AdPosition getVideoRoll() {
        return videoRoll;
    }

    /**
     * The visitor's play overload for ad breaks receives this controller.
     */
    @Override
    public final void execute(AdVisitor visitor) {
        visitor.play(this);
    }

    public final AdItemInfo getMainItemInfo() {
        return itemInfo;
    }
}
