package pl.lordator.lib.splash.ad.loader;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicInteger;

import pl.lordator.lib.splash.ad.cache.AdCache;
import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.request.HttpRequestBuilder;
import pl.lordator.lib.splash.ad.util.ThreadUtils;
import pl.lordator.android.privacy.internal.network.Network;

/**
 * Downloads AdItem information and bitmap from server or local cache.
 */
public class AdLoader {
    static final String TAG = AdLoader.class.getSimpleName();
    public final Context context;
    /**
     * The no-op default listener means notify calls never hit a null listener before one is set.
     */
    AdLoaderListener listener = AdLoaderListener.EMPTY_LISTENER;
    /**
     * This flag is volatile because network callbacks on other threads read it. Once set, later
     * successes stop notifying and failures switch to limited delayed retries.
     */
    volatile boolean downloadTimedOut;
    AtomicInteger itemRetryCount;
    AtomicInteger bitmapRetryCount;
    final AdCache adCache;

    public AdLoader(Context context) {
        this.context = context;
        adCache = new AdCache(context);
    }

    /**
     * Register callbacks for various AdLoader events.
     *
     * @param listener listener to all AdLoader events
     */
    public void setAdItemsDownloaderInterface(AdLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Download AdItem and banner image from server.
     *
     * @param requestUrl url to get AdItem and banner image
     */
    public void download(String requestUrl) {
        // Each download() call resets both budgets to 3 delayed retries, used only after a
        // timeout.
        itemRetryCount = new AtomicInteger(3);
        bitmapRetryCount = new AtomicInteger(3);

        if (new Network(context).isOnline()) {
            downloadAdItem(requestUrl);

        } else {
            // No connection: fall back to the cache on the background thread.
            ThreadUtils.runOnThread(new LoadFromCacheTask(this));
        }
    }

    /**
     * Downloads ad item from server.
     */
    void downloadAdItem(String onlineUrl) {
        HttpRequestBuilder.create(onlineUrl)
                .useAsyncCalls()
                .asString() // success callback gets the response as a string
                .withSuccess(new AdItemSuccessCallback(this))
                .withFail(new DownloadItemFailCallback(this, onlineUrl))
                .call();
    }

    /**
     * Compares Cached Item with new item.
     *
     * @return true if cached item is not null and new item is not newer than cached item.
     */
    static boolean isCachedAdItemActual(AdItem newAdItem, AdItem cachedAdItem) {
        // An update is needed only when there is no cached item or the new version is strictly
        // higher. A null new item counts as cached-is-current when a cached item exists.
        return cachedAdItem != null && (newAdItem == null || newAdItem.getVersion() <= cachedAdItem.getVersion());
    }

    /**
     * Marks the download as timed out and loads AdItem and bitmap from local cache.
     */
    public void downloadTimeout() {
        // The flag is set before reading the cache, so callbacks still running see the timeout and
        // do not deliver a second success.
        downloadTimedOut = true;
        loadFromCache();
    }

    /**
     * Loads AdItem and bitmap from local cache and notifies the listener.
     */
    public void loadFromCache() {
        AdItem adItem = adCache.loadAdItem();
        if (adItem == null) {
            // A cached item without an image also counts as failure. Success requires both parts.
            notifyFail(new Exception("Not found adItem in cache"));
        } else {
            Bitmap bitmap = adCache.loadBitmap();
            if (bitmap == null) {
                notifyFail(new Exception("Not found image bitmap in cache"));
            } else {
                notifySuccess(adItem, bitmap);
            }
        }
    }

    void notifySuccess(AdItem adItem, Bitmap bitmap) {
        // Listener callbacks always go to the main thread, whichever thread calls this.
        ThreadUtils.runOnMain(new NotifySuccessTask(this, adItem, bitmap));
    }

    void notifyFail(Exception e) {
        ThreadUtils.runOnMain(new NotifyFailTask(this, e));
    }
}
