/*
 * initialize sets the advertising id on the request, starts the download countdown and hands the
 * request to the AdLoader. The loader answers through onSuccess, onFail or onEmptyCampaign. The
 * loadEnded flag lets only the first outcome act, so the listener hears exactly one of success,
 * empty or failure per load. On success the bitmap goes into the BannerImage, which onLayout
 * positions and onDraw paints, and then the display countdown starts. Timer callbacks arrive on
 * the timer's thread and are posted to mainHandler before they touch state or the listener.
 */
package pl.lordator.lib.splash.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;

import pl.lordator.lib.splash.ad.advertising.AdvertisingIdProvider;
import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.loader.AdLoader;
import pl.lordator.lib.splash.ad.loader.AdLoaderListener;
import pl.lordator.lib.splash.ad.loader.AdTimers;
import pl.lordator.lib.splash.ad.loader.BannerImage;
import pl.lordator.lib.splash.ad.loader.TimeoutListener;
import pl.lordator.lib.splash.ad.request.AdRequestBuilder;
import pl.lordator.lib.splash.ad.tracking.TrackingManager;

/**
 * Shows one splash ad: loads it (from the ad server, or from the cache once the download times
 * out), counts its impression, shows it for its display time and reports to the AdViewListener.
 */
public class AdView extends View implements AdLoaderListener, TimeoutListener {

    /**
     * Used when the item's time is zero or negative.
     */
    private static final long DEFAULT_DISPLAY_TIME_SECONDS = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdTimers timers = new AdTimers();
    private final BannerImage bannerImage = new BannerImage();
    private final TrackingManager trackingManager = new TrackingManager();
    private AdLoader loader;
    private AdViewListener listener;
    private AdItem adItem;
    /**
     * Set by whichever of onSuccess and endLoad runs first; each checks it and returns if it is
     * already set.
     */
    private boolean loadEnded;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Starts loading the ad of the request; the listener hears the outcome on the main thread.
     */
    public void initialize(AdRequestBuilder request) {
        // The view's own context may be an Activity; the helpers get the application context
        // instead.
        Context context = getContext().getApplicationContext();
        // The id must be on the builder before request.build() is called.
        request.setAdvertisementId(AdvertisingIdProvider.getInstance(context).get());
        trackingManager.init(context);
        loader = new AdLoader(context);
        loader.setAdItemsDownloaderInterface(this);
        // The timeout listener is registered before the countdown starts, so a timeout can reach
        // downloadDataTimeout.
        timers.setStateTimeoutListener(this);
        timers.countDownDownloadData();
        try {
            // An encoding failure while building the request is reported through onFail, like a
            // failed download.
            loader.download(request.build());
        } catch (UnsupportedEncodingException e) {
            onFail(e);
        }
    }

    @Override
    public void onSuccess(AdItem item, Bitmap bitmap) {
        // Any outcome that arrives after the first is ignored, so the impression is tracked at
        // most once per load.
        if (loadEnded) {
            return;
        }
        loadEnded = true;
        timers.stopCountDownLoadData();
        adItem = item;
        bannerImage.createFrom(bitmap, item.getWidthInPixels(), item.getHeightInPixels());
        // Invalidating the view makes onDraw paint the new banner.
        invalidate();
        trackingManager.track(item);
        if (listener != null) {
            listener.onPartnerTextUpdate(item.getText(), item.getTextColor());
        }
        // For example, a time of 5 shows the ad for 5 seconds, while 0 falls back to 3.
        timers.setDisplayTimeInSeconds(item.getTime() > 0 ? item.getTime() : DEFAULT_DISPLAY_TIME_SECONDS);
        // When this countdown ends, displayBannerTimeout runs.
        timers.countDownDisplayBanner();
    }

    /**
     * Reported one turn later: for an empty campaign the loader sends onFail and then
     * onEmptyCampaign, and the latter is the one to report.
     */
    @Override
    public void onFail(Exception ex) {
        // endLoad(false) runs in a later main-thread message. An onEmptyCampaign handled before
        // that message sets loadEnded, and the queued failure then returns without reporting.
        mainHandler.post(() -> endLoad(false));
    }

    @Override
    public void onEmptyCampaign() {
        // Runs at once, not posted.
        endLoad(true);
    }

    private void endLoad(boolean empty) {
        if (loadEnded) {
            return;
        }
        loadEnded = true;
        // Stops both countdowns, so no timeout callback follows a reported outcome.
        timers.stopCountDownTimers();
        if (listener != null) {
            if (empty) {
                listener.onAdViewEmpty();
            } else {
                listener.onAdViewDownloadFailed();
            }
        }
    }

    /**
     * Runs on the timer's thread.
     */
    @Override
    public void downloadDataTimeout() {
        mainHandler.post(() -> {
            // Checked on the main thread, so a load that ended while this message waited is not
            // timed out.
            if (!loadEnded) {
                loader.downloadTimeout();
            }
        });
    }

    /**
     * Runs on the timer's thread.
     */
    @Override
    public void displayBannerTimeout() {
        mainHandler.post(() -> {
            // The listener may be null if none was set; then the end of display goes unreported.
            if (listener != null) {
                listener.onDisplayCompleted();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // adItem is set only in onSuccess, so touches before a successful load fall through to the
        // default handling.
        if (adItem != null && bannerImage.isPressed(event)) {
            if (listener != null) {
                listener.onAdClick(adItem.getClick());
            }
            // Returning true consumes the touch, so the default View handling never sees it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The banner is given the view's new bounds so that its drawing and isPressed match the
        // laid-out view.
        bannerImage.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the banner lies over the view's own drawing.
        bannerImage.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdowns so no timeout posts to the listener after detach; the banner's
        // image is then recycled.
        timers.stopCountDownTimers();
        bannerImage.recycle();
    }
}
