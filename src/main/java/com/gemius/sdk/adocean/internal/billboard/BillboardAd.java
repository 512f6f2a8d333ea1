package com.gemius.sdk.adocean.internal.billboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.gemius.sdk.adocean.AdErrorListener;
import com.gemius.sdk.adocean.internal.model.AdRequest;
import com.gemius.sdk.adocean.internal.model.AdResponse;
import com.gemius.sdk.util.SdkContext;

import java.util.HashMap;
import java.util.Timer;

/**
 * Billboard ad view: load() requests an ad for the placement on a worker thread, then shows it
 * in a BillboardAdBanner. The view stays hidden until an ad is shown. An ad that has a refresh
 * interval is replaced by a new one when it runs out; close() removes the ad.
 */
public class BillboardAd extends FrameLayout {

    View bannerView;
    BillboardAdBanner adBanner;
    AdErrorListener errorListener;
    /**
     * Volatile because display() reads it on the main thread while the request runs on its own
     * thread.
     */
    volatile AdResponse response;
    AdRequest request;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this: set in load(), cleared only by onRequestFinished.
     */
    private boolean requestRunning;
    private Timer refreshTimer;

    /**
     * Runs on the main thread once a response has arrived.
     */
    final Runnable displayRunnable = new Runnable() {
        @Override
        public void run() {
            display();
        }
    };

    public BillboardAd(Context context) {
        this(context, null);
    }

    public BillboardAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        SdkContext.set(context);
        setVisibility(View.GONE);
    }

    public void setPlacement(String placementId, HashMap extraParams) {
        request = new AdRequest(placementId, extraParams);
    }

    public void setErrorListener(AdErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Does nothing while a request is still running.
     */
    public void load() {
        // Check and set under one lock, so two load() calls from different threads start only one
        // request.
        synchronized (this) {
            if (requestRunning) {
                return;
            }
            requestRunning = true;
        }
        Thread thread = new Thread(new AdRequestTask(this), "BillboardAd request");
        thread.setUncaughtExceptionHandler(new AdRequestExceptionHandler(this));
        thread.start();
    }

    public void close() {
        handler.post(new AdCloseTask(this));
    }

    private void display() {
        // Read once, so a response replaced in the meantime cannot mix into this display.
        AdResponse shown = response;
        if (shown == null) {
            return;
        }
        if (shown.getData() == null && shown.getDataUrl() == null) {
            // Posted through the handler, so the listener runs after this display() has returned.
            onAdError(this, new RuntimeException("No ad for placement " + request.getPlacementId()));
            return;
        }
        // The old banner leaves the layout before reset() destroys its web view.
        if (bannerView != null) {
            removeView(bannerView);
            reset();
        }
        adBanner = new BillboardAdBanner(this, shown);
        bannerView = adBanner;
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: 320 x 50 at density 2.0 becomes 640 x 100 px. A value of 0 or less
        // means full width and content height.
        int width = shown.getWidth() > 0 ? (int) (shown.getWidth() * density) : LayoutParams.MATCH_PARENT;
        int height = shown.getHeight() > 0 ? (int) (shown.getHeight() * density) : LayoutParams.WRAP_CONTENT;
        addView(bannerView, new LayoutParams(width, height, Gravity.CENTER));
        setVisibility(View.VISIBLE);
        adBanner.setIsAdVisible(true);

        if (shown.getRefreshInterval() > 0) {
            // One timer thread serves all refreshes until close() cancels it.
            if (refreshTimer == null) {
                refreshTimer = new Timer("BillboardAd refresh", true);
            }
            // The interval is in seconds, so 30 becomes 30000 ms. The timer thread is a daemon and
            // does not keep the process alive.
            refreshTimer.schedule(new AdLoadTask(this), shown.getRefreshInterval() * 1000L);
        }
    }

    /**
     * Drops the banner's web view; the banner itself was already taken out of the view.
     */
    void reset() {
        if (adBanner != null) {
            adBanner.webView.destroy();
            adBanner = null;
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so it is dropped and display() makes a new one.
     */
    static void clearAdState(BillboardAd ad) {
        ad.bannerView = null;
        ad.response = null;
        if (ad.refreshTimer != null) {
            ad.refreshTimer.cancel();
            ad.refreshTimer = null;
        }
    }

    /**
     * Until this runs, every load() returns at once without requesting.
     */
    static void onRequestFinished(BillboardAd ad) {
        synchronized (ad) {
            ad.requestRunning = false;
        }
    }

    static void onAdError(BillboardAd ad, Throwable error) {
        ad.handler.post(new AdErrorNotifier(ad, error));
    }
}
