/*
 * Android view that loads a sponsored banner image and draws it scaled to its width. Loading
 * starts only when the view both has a request from initialize and is attached to a window,
 * whichever happens last. The loader listener then stores the item and bitmap, requests layout,
 * passes tracking links on and notifies the AdViewListener. onMeasure sizes the view from the
 * item's aspect ratio and hands the bitmap to the drawer, and onDraw paints it. A failure or
 * timeout resets the view to an empty item so it measures 0×0, and detaching releases the
 * listener, drawer, timer and refresh controller.
 */
package pl.lordator.lib.sponsoring;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import pl.lordator.lib.sponsoring.advertising.AdvertisingIdProvider;
import pl.lordator.lib.sponsoring.banner.cache.AdLoadListener;
import pl.lordator.lib.sponsoring.banner.cache.AdLoader;
import pl.lordator.lib.sponsoring.banner.cache.AdRefreshController;
import pl.lordator.lib.sponsoring.banner.cache.BitmapHolder;
import pl.lordator.lib.sponsoring.banner.cache.BitmapUsageCounter;
import pl.lordator.lib.sponsoring.banner.cache.TimeoutListener;
import pl.lordator.lib.sponsoring.banner.cache.TimeoutTimer;
import pl.lordator.lib.sponsoring.layout.DisplayUtils;
import pl.lordator.lib.sponsoring.model.AdItem;
import pl.lordator.lib.sponsoring.network.AdUrlBuilder;
import pl.lordator.lib.sponsoring.parse.AdItemParser;
import pl.lordator.lib.sponsoring.tracking.TrackingManager;

public class SponsoringBannerView extends View implements TimeoutListener {

    final static String logTag = SponsoringBannerView.class.getSimpleName();
    /**
     * Shared by every instance; each setTag call takes the current value and then increments it,
     * so tags are numbered in the order of setTag calls.
     */
    public static int tagCounter = 0;
    /**
     * Static, so it is set once, from the first view's display metrics, and reused by all later
     * views.
     */
    private static int halfScreenWidth; // half of the screen width, used by isVisible()
    protected AdLoader adItemLoader;

    /**
     * Per-view object passed to the loader and the refresh controller, and used as the banner id
     * in toString; setTag ignores it.
     */
    private Object lock = new Object();
    private AdUrlBuilder adRequest;
    /**
     * Created on the first start, reused while the view stays attached and dropped on detach.
     */
    private AdRefreshController loadTask;
    /**
     * Parsed data returned from server regarding to the banner
     */
    AdItem adItem = new AdItem(0);
    /**
     * Loaded image to be rendered
     */
    Bitmap loadedBitmap;
    /**
     * Callback interface for views events
     */
    AdViewListener adViewListener;
    TrackingManager trackingManager;
    /**
     * Kept current by the window callbacks; isVisible reads the first flag, and initialize reads
     * the second to decide whether loading can start immediately.
     */
    private boolean windowVisible;
    private boolean attachedToWindow;

    /**
     * Object used to get bitmap from loader and render it
     */
    private BitmapHolder bannerDrawer = new BitmapHolder();
    /**
     * Object responsible for timeouts during loading banner
     */
    TimeoutTimer timeoutTimer = new TimeoutTimer();
    /**
     * Used for checking if banner should be visible
     */
    private int[] location = new int[2];
    /**
     * Listener used for receiving data from AdItem loader
     */
    private AdLoadListener loaderListener = new AdLoadListener() {
        @Override
        public void onSuccess(AdItem adItem, Bitmap bitmap) {
            new StringBuilder("successfully loaded banner : ").append(getTag());
            // Stops the load timeout now that a result has arrived.
            timeoutTimer.cancel();
            loadedBitmap = bitmap;
            SponsoringBannerView.this.adItem = adItem;
            // The new bitmap changes the measured size, so layout is requested and onMeasure
            // rescales the banner.
            SponsoringBannerView.this.requestLayout();
            // Tracking receives the audit links and the optional view link built by
            // AdItemParser.getTrackingInfo.
            trackingManager.setTrackingInfo(AdItemParser.getTrackingInfo(adItem));
            if (adViewListener != null) {
                adViewListener.onReadyToDisplay(adItem.getBrandingBackgroundColor());
            } else {
                Log.w(logTag, "AdViewListener not set, but banner is ready to display");
            }
        }

        @Override
        public void onFail(Exception ex) {
            // Shares the reset path that timeouts also use.
            handleLoadFailure(ex);
        }
    };

    public SponsoringBannerView(Context context) {
        super(context);
        init();
    }

    public SponsoringBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SponsoringBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SponsoringBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Lets onDraw run for this plain View so the banner bitmap gets painted.
        this.setWillNotDraw(false);
        Context context = this.getContext();
        adItemLoader = AdLoader.getInstance(this.getContext().getApplicationContext(), lock);
        trackingManager = TrackingManager.getInstance(context.getApplicationContext());
        // Computed only once across all instances; for example, a screen width of 1080 px gives
        // 540.
        if (halfScreenWidth <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            halfScreenWidth = metrics.widthPixels / 2;
        }
        // The argument is ignored by the override below, which assigns a numbered tag instead.
        setTag(lock);
    }

    @Override
    public void setTag(Object lock) {
        // Example: with tagCounter at 3, the tag becomes "TAG3" and the counter is left at 4.
        super.setTag("TAG" + tagCounter++);
    }

    /**
     * Must be called before loading can start, because getAdItemUrl and the refresh controller
     * read the stored request; if the view is already attached, loading starts at once, otherwise
     * onAttachedToWindow starts it.
     */
    public void initialize(AdUrlBuilder adRequest) {
        this.adRequest = adRequest;
        String advertisingId = AdvertisingIdProvider.getInstance(getContext().getApplicationContext()).get();
        // The advertising id is set only when the provider returns a non-empty value.
        if (!TextUtils.isEmpty(advertisingId)) {
            adRequest.setAdvertisementId(advertisingId);
        }
        if (attachedToWindow) {
            startLoading();
        }
    }
    public void setAdViewListener(AdViewListener listener) {
        adViewListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        new StringBuilder("onMeasure: (loadedBitmap != null)").append(loadedBitmap != null).append(" ").append(getTag());
        // Without a bitmap the view takes up no space, which is how banners that failed or have
        // not loaded yet stay hidden.
        if (loadedBitmap != null) {

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int heightConstraint = MeasureSpec.getSize(heightMeasureSpec);

            // Height keeps the banner's aspect ratio at the offered width: a 600×300 px banner at
            // a width of 1080 gives a ratio of 2.0 and a height of 540.
            int currentHeight = (int) (widthSize / ((float) adItem.getWidthInPixels() / adItem.getHeightInPixels()));

            widthSize = DisplayUtils.onMeasureDimension(widthSize, widthMode, widthSize);
            // Both sizes pass through the measure spec modes, so the final height may differ from
            // the aspect-ratio value.
            currentHeight = DisplayUtils.onMeasureDimension(currentHeight, mode, heightConstraint);

            // The drawer receives the bitmap together with the final size, which onDraw relies on
            // later.
            bannerDrawer.createFrom(loadedBitmap, widthSize, currentHeight);

            new StringBuilder("onMeasure: loadedBitmap != null - setting size to: ").append(widthSize)
                    .append(", ").append(currentHeight);
            setMeasuredDimension(widthSize, currentHeight);
        } else {
            setMeasuredDimension(0, 0);
        }

    }

    /**
     * True only when the window is shown and the view's left edge lies strictly within half a
     * screen width of the screen's left edge; with a half width of 540, x = -300 counts, but x =
     * 540 or 600 does not.
     */
    public boolean isVisible() {
        getLocationOnScreen(location);
        int x = location[0];
        return x > -halfScreenWidth && x < halfScreenWidth && windowVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        new StringBuilder("onDraw() called with tag: ").append(getTag()).append(" canvas = [").append(canvas)
                .append("]");
        super.onDraw(canvas);
        bannerDrawer.draw(canvas);
    }

    /**
     * Requires initialize to have set the request; the URL is built anew on each call.
     */
    public void downloadNextAdItem() {
        new StringBuilder("Download next AdItem").append(getTag());
        adItemLoader.downloadNext(getAdItemUrl());
    }

    /**
     * Clears the bitmap and the item so the next measure yields 0×0, and resets waiting tracking
     * before reporting the failure.
     */
    final void handleLoadFailure(Exception ex) {
        new StringBuilder("adItemLoadFail for: ").append(getTag()).append("\n");
        timeoutTimer.cancel();
        loadedBitmap = null;
        adItem = new AdItem(0);
        // Layout is posted so that it runs on the view's thread even when this method is reached
        // from another thread.
        post(() -> requestLayout());
        trackingManager.resetWaitingTracks();
        if (adViewListener != null) {
            adViewListener.onLoadFail(ex);
        } else {
            Log.w(logTag, "AdViewListener not set, but loading failed");
        }
    }

    public String getAdItemUrl() {
        // Throws NullPointerException if initialize has not been called yet.
        return adRequest.build();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new StringBuilder("onAttachedToWindow() called for ").append(getTag());
        attachedToWindow = true;
        // Edit mode never loads; when there is no request yet, initialize starts loading later.
        if (!isInEditMode() && (adRequest != null)) {
            startLoading();
        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE, so INVISIBLE and GONE both count as hidden.
        windowVisible = visibility == 0;
    }

    private void startLoading() {
        // The click handler, loader listener and timeout listener are set on every start, even
        // while a load is already running.
        setOnClickListener(view -> notifyBannerClicked());
        adItemLoader.setAdItemLoaderListener(loaderListener);
        timeoutTimer.setTimeoutListener(this);
        // If the loader is already busy, this call starts no timer, no refresh controller and no
        // cache load.
        if (!adItemLoader.isLoading()) {
            timeoutTimer.start();
            if (loadTask == null) {
                loadTask = new AdRefreshController(this, trackingManager, lock, adRequest.getArea());
            }
            if (!loadTask.isStarted()) {
                loadTask.start();
            }
            new StringBuilder("loadFromCache adItem and download banner for it ").append(getTag());
            // Asks the loader for the cached version of the current URL; results come back through
            // loaderListener.
            adItemLoader.loadCachedVersion(getAdItemUrl());
        }
        // Counted on every start, whether or not loading began; the count is decremented in
        // onDetachedFromWindow.
        BitmapUsageCounter.increment();
    }

    final void notifyBannerClicked() {
        // A click is forwarded only for a filled item that has a click link and a set listener;
        // otherwise it is only logged.
        if (adItem.isFilled() && adViewListener != null && adItem.hasClick()) {
            adViewListener.onAdClick(adItem.getClick());
        } else {
            Log.e(logTag, "notifyBannerClicked bannerAdItem filled= " + adItem.isFilled()
                    + " link= " + adItem.getClick());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // Releases, in turn, the loader listener, the bitmap usage count, the drawer, the timeout
        // and the refresh controller.
        adItemLoader.removeAdItemLoaderListener();
        BitmapUsageCounter.decrement();
        bannerDrawer.recycle();
        timeoutTimer.cancel();
        if (loadTask != null) {
            loadTask.stop();
            // Nulling the controller makes the next start create a new one.
            loadTask = null;
        }
        new StringBuilder("onDetachedFromWindow() called for ").append(getTag());
    }

    /**
     * Called on the timer's thread; the failure is handled on the view's thread.
     */
    @Override
    public void timeout() {
        post(() -> {
            // The loader is cancelled before the shared failure path resets the view.
            adItemLoader.cancel();
            handleLoadFailure(new Exception("Timeout loading item"));
        });
    }

    @Override
    public String toString() {
        // Identifies the banner by its lock object rather than by its numbered tag.
        return "banner id: " + lock.toString();
    }
}
