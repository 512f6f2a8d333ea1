/*
 * AdsManager here is a final class, while the IMA SDK's AdsManager is an interface that also
 * offers pause, resume, skip and getAdProgress, none of which exist here.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IMA ads SDK (not served by any registry for this API): plays the ad breaks of
 * one response through the app's VideoAdPlayer; it draws no ad UI. With ad rules, a break becomes
 * ready (AD_BREAK_READY) at the start, when the content progress reaches its offset, or for the
 * post-roll when the content completes; without them the single ad break is LOADED after init.
 * start() plays the ready break: CONTENT_PAUSE_REQUESTED, then each ad (LOADED, loadAd, playAd,
 * STARTED and COMPLETED as the player reports), then CONTENT_RESUME_REQUESTED, and
 * ALL_ADS_COMPLETED after the last break. An ad whose media does not start within 8 s is an error.
 * Events go out on the main thread.
 */
public final class AdsManager {

    private static final long PROGRESS_POLL_MS = 250;
    private static final long MEDIA_LOAD_TIMEOUT_MS = 8000;

    static final class AdBreak {
        final float timeOffset;
        final List<Ad> ads;
        boolean done;

        AdBreak(float timeOffset, List<Ad> ads) {
            this.timeOffset = timeOffset;
            this.ads = ads;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdBreak> breaks;
    private final boolean adRules;
    private final boolean autoPlayAdBreaks;
    private final VideoAdPlayer player;
    private final ContentProgressProvider contentProgress;
    private AdBreak readyBreak;
    private AdBreak playingBreak;
    private int adIndex;
    private Ad currentAd;
    private boolean destroyed;
    private boolean allCompleted;

    private final VideoAdPlayer.VideoAdPlayerCallback callback = new VideoAdPlayer.VideoAdPlayerCallback() {
        @Override
        public void onPlay() {
            handler.removeCallbacks(mediaTimeout);
            post(AdEvent.AdEventType.STARTED);
        }

        @Override
        public void onPause() {
            post(AdEvent.AdEventType.PAUSED);
        }

        @Override
        public void onResume() {
            post(AdEvent.AdEventType.RESUMED);
        }

        @Override
        public void onEnded() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && playingBreak != null) {
                        fire(AdEvent.AdEventType.COMPLETED);
                        adIndex++;
                        playAd();
                    }
                }
            });
        }
    };

    private final Runnable mediaTimeout = new Runnable() {
        @Override
        public void run() {
            if (!destroyed && playingBreak != null) {
                player.stopAd();
                playingBreak.done = true;
                playingBreak = null;
                AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorCode.VAST_MEDIA_LOAD_TIMEOUT,
                        "ad media did not start: " + currentAd.mediaUrl));
                currentAd = null;
                for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                    listener.onAdError(event);
                }
            }
        }
    };

    private final Runnable pollProgress = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            VideoProgressUpdate progress = contentProgress == null ? null : contentProgress.getContentProgress();
            if (progress != null && progress != VideoProgressUpdate.VIDEO_TIME_NOT_READY && readyBreak == null
                    && playingBreak == null) {
                for (AdBreak adBreak : breaks) {
                    if (!adBreak.done && adBreak.timeOffset > 0 && adBreak.timeOffset * 1000 <= progress.getCurrentTimeMs()) {
                        breakReady(adBreak);
                        break;
                    }
                }
            }
            handler.postDelayed(this, PROGRESS_POLL_MS);
        }
    };

    AdsManager(AdsRequest request, List<AdBreak> breaks, boolean adRules, ImaSdkSettings settings) {
        this.breaks = breaks;
        this.adRules = adRules;
        this.autoPlayAdBreaks = settings.getAutoPlayAdBreaks();
        this.player = request.getAdDisplayContainer() == null ? null : request.getAdDisplayContainer().getPlayer();
        this.contentProgress = request.getContentProgressProvider();
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    /** The breaks' offsets in seconds (0 before the content, -1 after it); none without ad rules. */
    public List<Float> getAdCuePoints() {
        List<Float> cuePoints = new ArrayList<>();
        if (adRules) {
            for (AdBreak adBreak : breaks) {
                cuePoints.add(adBreak.timeOffset);
            }
        }
        return cuePoints;
    }

    public Ad getCurrentAd() {
        return currentAd;
    }

    public void init() {
        if (player != null) {
            player.addCallback(callback);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!adRules) {
                    readyBreak = breaks.get(0);
                    currentAd = readyBreak.ads.get(0);
                    fire(AdEvent.AdEventType.LOADED);
                    return;
                }
                for (AdBreak adBreak : breaks) {
                    if (adBreak.timeOffset == 0) {
                        breakReady(adBreak);
                    }
                }
                handler.postDelayed(pollProgress, PROGRESS_POLL_MS);
            }
        });
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && playingBreak == null && readyBreak != null && player != null) {
                    playingBreak = readyBreak;
                    readyBreak = null;
                    adIndex = 0;
                    fire(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
                    playAd();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.removeCallback(callback);
        }
        eventListeners.clear();
        errorListeners.clear();
        currentAd = null;
    }

    void contentComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || playingBreak != null) {
                    return;
                }
                for (AdBreak adBreak : breaks) {
                    if (!adBreak.done && adBreak.timeOffset < 0) {
                        breakReady(adBreak);
                        return;
                    }
                }
                completeAll();
            }
        });
    }

    private void breakReady(AdBreak adBreak) {
        readyBreak = adBreak;
        // AD_BREAK_READY fires here even when breaks play on their own. The IMA SDK sends it only
        // when autoPlayAdBreaks is off.
        fire(AdEvent.AdEventType.AD_BREAK_READY);
        if (autoPlayAdBreaks) {
            start();
        }
    }

    private void playAd() {
        if (adIndex < playingBreak.ads.size()) {
            currentAd = playingBreak.ads.get(adIndex);
            if (adIndex > 0 || adRules) {
                fire(AdEvent.AdEventType.LOADED);
            }
            player.loadAd(currentAd.mediaUrl);
            player.playAd();
            handler.postDelayed(mediaTimeout, MEDIA_LOAD_TIMEOUT_MS);
            return;
        }
        playingBreak.done = true;
        playingBreak = null;
        currentAd = null;
        fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        for (AdBreak adBreak : breaks) {
            if (!adBreak.done) {
                return;
            }
        }
        completeAll();
    }

    private void completeAll() {
        if (!allCompleted) {
            allCompleted = true;
            handler.removeCallbacks(pollProgress);
            fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        }
    }

    private void post(final AdEvent.AdEventType type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    fire(type);
                }
            }
        });
    }

    private void fire(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : eventListeners) {
            listener.onAdEvent(event);
        }
    }
}
